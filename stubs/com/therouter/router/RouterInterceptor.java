// Stand-in for the router library's interceptor type (not served by a registry here).
package com.therouter.router;

import pp7ppp7PpPpP.pPPPPPPPP7_2;

public interface RouterInterceptor {
    void process(RouteItem item, pPPPPPPPP7_2 callback);
}
