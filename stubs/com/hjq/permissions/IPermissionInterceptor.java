// Stand-in for the XXPermissions library's interceptor type (not served by a registry here).
package com.hjq.permissions;

public interface IPermissionInterceptor {
}
