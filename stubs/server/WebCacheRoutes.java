// Part of the stand-in for the app's server (see LocalServer): the web resource cache's configuration, at the
// environment's "WebCacheConfig" (assets/address.txt), and what it names: one web app ("app", under h5/app/) whose
// manifest lists its page and the script and style that the page loads, each served here. The app reads these plain,
// not in the envelope.
package server;

import java.nio.charset.StandardCharsets;

class WebCacheRoutes {
    private static final String APP = "http://localhost:8080/h5/app/";

    static void register(LocalServer s) {
        s.on("GET", "h5/config/cacheConfig.json", call -> raw("application/json",
                "[{\"name\":\"app\",\"releaseConfig\":{\"url\":\"" + APP + "asset-manifest.json\",\"enabled\":true}}]"));
        // the build's time tells the app whether what it holds is the latest
        s.on("GET", "h5/app/asset-manifest.json", call -> raw("application/json", "{\"buildTime\":\"2024-05-20 10:00:00\","
                + "\"rootHTML_android\":\"" + APP + "index.html\",\"static/js/main.js\":\"" + APP + "static/js/main.js\","
                + "\"static/css/main.css\":\"" + APP + "static/css/main.css\"}"));
        s.on("GET", "h5/app/index.html", call -> raw("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>经纪人服务</title><link rel=\"stylesheet\" href=\"static/css/main.css\"></head>"
                + "<body><div id=\"root\"></div><script src=\"static/js/main.js\"></script></body></html>"));
        s.on("GET", "h5/app/static/js/main.js", call -> raw("application/javascript",
                "document.getElementById('root').textContent='经纪人服务';"));
        s.on("GET", "h5/app/static/css/main.css", call -> raw("text/css", "body{margin:0;font-size:16px;color:#333;}"));
    }

    private static LocalServer.Raw raw(String type, String text) {
        return new LocalServer.Raw(type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
