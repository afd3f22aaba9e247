// Stand-in for the XXPermissions library (not served by a registry here): keeps the interceptor.
package com.hjq.permissions;

public final class XXPermissions {
    private static IPermissionInterceptor interceptor;

    public static void setInterceptor(IPermissionInterceptor permissionInterceptor) {
        interceptor = permissionInterceptor;
    }

    public static IPermissionInterceptor getInterceptor() {
        return interceptor;
    }
}
