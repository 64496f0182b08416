/*
 * Holds one eagerly built instance with two empty maps and a null current route. Neither it nor
 * its nested types declare any methods, so nothing here fills the maps or changes currentRoute.
 */
package com.telnono.main.baseplatform.util;

import java.util.HashMap;
import java.util.Map;

public class Router {

    private static final Router INSTANCE = new Router();

    private final Map<String, RouterParams> routeParams = new HashMap<>();
    private final Map<String, RouterOptions> routeOptions = new HashMap<>();
    private String currentRoute = null;

    public static class RouterOptions {
    }

    public static abstract class RouterCallback {
    }

    private static class RouterParams {
    }

    public static class RouteNotFoundException extends RuntimeException {

        /**
         * A fixed serialVersionUID keeps the serialized form of this exception stable.
         */
        private static final long serialVersionUID = -2278644339983544651L;
    }

    public static class ContextNotProvided extends RuntimeException {

        private static final long serialVersionUID = -1381427067387547157L;
    }

    /**
     * A non-static inner class, so each RouteContext needs an enclosing Router instance to be
     * created.
     */
    public class RouteContext {
    }
}
