/*
 * Checks WebviewResCacheHelper against a local TestServer: preload reads a config of named
 * entries, fetches each enabled manifest for the given environment and downloads the files it
 * lists, so interceptRequest can answer from the cache. Each test waits for the cache to fill,
 * then checks served content, which paths the server saw and what was written.
 */
package com.alvevan.webviewcache;

import android.webkit.WebResourceResponse;

import com.kakao.topbroker.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The web cache: the pages' files named in the release manifest are fetched once and then served from the phone. */
@RunWith(RobolectricTestRunner.class)
public class WebviewResCacheHelperTest {
    private static final String H5 = "http://localhost:8080/h5/";

    @Test
    public void filesOfTheManifestAreServedFromTheCacheButNoneOutsideIt() throws Exception {
        // The manifest maps file names to URLs alongside buildTime and the root page; one name
        // climbs three directories up and points outside the entry's folder.
        TestServer server = new TestServer()
                .answer("/h5/config", "[{\"name\":\"club\",\"releaseConfig\":{\"url\":\"" + H5 + "club/manifest\",\"enabled\":true},"
                        + "\"devConfig\":{\"url\":\"" + H5 + "club/dev\",\"enabled\":true}}]")
                .answer("/h5/club/manifest", "{\"buildTime\":\"20240501\",\"rootHTML_android\":\"" + H5 + "club/index.html\","
                        + "\"static/main.js\":\"" + H5 + "club/static/main.js\",\"../../../evil.js\":\"" + H5 + "evil.js\"}")
                .answer("/h5/club/static/main.js", "var club = 1;")
                .answer("/h5/club/index.html", "<html></html>")
                .start();
        try {
            WebviewResCacheHelper.preload(RuntimeEnvironment.getApplication(), H5 + "config", "release");
            // Preload finishes asynchronously, so the test polls until the script is served before
            // asserting.
            TestServer.waitUntil(() -> WebviewResCacheHelper.interceptRequest(H5 + "club/static/main.js") != null);

            WebResourceResponse js = WebviewResCacheHelper.interceptRequest(H5 + "club/static/main.js");
            assertEquals("application/javascript", js.getMimeType());
            // The script comes back with a JavaScript MIME type and exactly the bytes the server
            // sent.
            assertEquals("var club = 1;", FileUtil.readStream(js.getData()));
            // The climbing name is neither served, fetched from the server, nor written into the
            // external cache directory, and the dev manifest is never asked for under release.
            assertNull(WebviewResCacheHelper.interceptRequest(H5 + "evil.js"));
            assertEquals(0, server.requests("/h5/evil.js").size());
            assertEquals(0, server.requests("/h5/club/dev").size());
            assertFalse(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "evil.js").exists());
        } finally {
            server.shutdown();
        }
    }

    /** A config switched off for the environment does not stop the next one: its files, in a manifest without a root page, are served from the cache too. */
    @Test
    public void aConfigSwitchedOffLeavesTheNextCached() throws Exception {
        // The first entry is disabled for release; the second's manifest has buildTime and one
        // script but no root page entry.
        TestServer server = new TestServer()
                .answer("/h5/config", "[{\"name\":\"off\",\"releaseConfig\":{\"url\":\"" + H5 + "off/manifest\",\"enabled\":false}},"
                        + "{\"name\":\"shop\",\"releaseConfig\":{\"url\":\"" + H5 + "shop/manifest\",\"enabled\":true}}]")
                .answer("/h5/shop/manifest", "{\"buildTime\":\"20240501\",\"static/shop.js\":\"" + H5 + "shop/static/shop.js\"}")
                .answer("/h5/shop/static/shop.js", "var shop = 1;")
                .start();
        try {
            WebviewResCacheHelper.preload(RuntimeEnvironment.getApplication(), H5 + "config", "release");
            TestServer.waitUntil(() -> WebviewResCacheHelper.interceptRequest(H5 + "shop/static/shop.js") != null);

            assertEquals("var shop = 1;", FileUtil.readStream(WebviewResCacheHelper.interceptRequest(H5 + "shop/static/shop.js").getData()));
            // A disabled entry's manifest is never requested.
            assertEquals(0, server.requests("/h5/off/manifest").size());
        } finally {
            server.shutdown();
        }
    }
}
