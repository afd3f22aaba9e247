// Stand-in for the router library's interceptor callback (not served by a registry here).
package pp7ppp7PpPpP;

import com.therouter.router.RouteItem;

public interface pPPPPPPPP7_2 {
    /** Lets the route go on. */
    void pP777P7p(RouteItem item);
}
