package android.dreame.module.base.permission;

import com.hjq.permissions.IPermissionInterceptor;

/**
 * The app's permission interceptor: XXPermissions' own request flow, unchanged.
 */
public class PermissionInterceptor implements IPermissionInterceptor {
}
