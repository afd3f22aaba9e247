// Stand-in for the router library's route (not served by a registry here).
package com.therouter.router;

public class RouteItem {
    private final String path;

    public RouteItem(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "RouteItem{path=" + path + "}";
    }
}
