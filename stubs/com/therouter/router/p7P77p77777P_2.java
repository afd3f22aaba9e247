// Stand-in for the router library (not served by a registry here): keeps the interceptor and
// passes each route through it.
package com.therouter.router;

import pp7ppp7PpPpP.pPPPPPPPP7_2;

public final class p7P77p77777P_2 {
    private static RouterInterceptor interceptor;

    /** Installs the interceptor that every route passes through. */
    public static void pp7pp7Pp(RouterInterceptor routerInterceptor) {
        interceptor = routerInterceptor;
    }

    /** Routes item: the interceptor decides whether it reaches callback. */
    public static void route(RouteItem item, pPPPPPPPP7_2 callback) {
        if (interceptor == null) {
            callback.pP777P7p(item);
        } else {
            interceptor.process(item, callback);
        }
    }
}
