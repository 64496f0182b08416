/*
 * Checks resources through a Robolectric application: every id item declared in a values file
 * whose name starts with "ids_" must resolve to a string equal to its declared text. It also
 * checks that the "dev" entry of the address.txt asset holds exactly the same key paths as the
 * debug, pre and release entries. The recursive keys helper flattens each environment into dotted
 * paths, so nested objects are compared whole. The dev gateway address is also read back through
 * ManageApiHostList to check that it matches the asset.
 */
package com.kakao.topbroker;

import android.content.Context;

import com.common.support.httpconfigue.baseapimanage.hostlist.ManageApiHostList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Scanner;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Resources the start and the old requests rest on: the ids that are passed as request ids carry a text (the old
 * HTTP utility logs it), and the environment switch's "dev" has every address the others have.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void requestIdsHaveTheirText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Group 1 captures the item's name and group 2 its text; only items written on one line
        // with type="id" match, and any "<" in the text stops the match.
        Pattern item = Pattern.compile("<item name=\"(\\w+)\" type=\"id\">([^<]+)</item>");
        int checked = 0;
        // The folder path is relative to the working directory, so the test has to run from the
        // module root; listFiles returns null when the folder is absent, and the loop would then
        // throw.
        for (File f : new File("src/main/res/values").listFiles((dir, name) -> name.startsWith("ids_"))) {
            Matcher m = item.matcher(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
            while (m.find()) {
                // getIdentifier returns 0 for an unknown name, and getString(0) then throws, so an
                // item missing from the compiled resources fails here rather than being skipped.
                int id = context.getResources().getIdentifier(m.group(1), "id", context.getPackageName());
                // The id's name is the assertion message, so a failure names the item whose text
                // differs.
                assertEquals(m.group(1), m.group(2), context.getString(id));
                checked++;
            }
        }
        // Guards against the pattern or the file filter matching nothing, which would otherwise
        // let the loop pass without a single check.
        assertTrue(checked > 200);
        // ids of views that are request ids too
        assertEquals("earnest_money_list", context.getString(R.id.earnest_money_list));
        assertEquals("tb_get_customer_list", context.getString(R.id.tb_get_customer_list));
    }

    @Test
    public void theDevEnvironmentHasEveryAddress() throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("address.txt");
        // The "\\A" delimiter matches only the start of input, so next() returns the whole asset
        // as one token.
        JSONObject all = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        JSONObject dev = all.getJSONObject("dev");
        for (String env : new String[]{"debug", "pre", "release"}) {
            // The sets are sorted, so key order doesn't matter, but an extra or a missing path on
            // either side fails; the environment's name is the message.
            assertEquals(env, keys(all.getJSONObject(env)), keys(dev));
        }
        assertEquals("https://dev.api.example/gatewayurl/", dev.getString("GatewayUrl"));
        assertEquals("https://dev.api.example/gatewayurl/", ManageApiHostList.getHostAddress("dev").getGatewayUrl());
        assertEquals("https://dev.api.example/point/pointurl/", dev.getJSONObject("Point").getString("PointUrl"));
    }

    /**
     * Collects each key, plus "parent.child" paths for nested objects, recursively; for example
     * {"Point":{"PointUrl":x}} gives "Point" and "Point.PointUrl". Arrays are leaves and are not
     * descended into.
     */
    private static TreeSet<String> keys(JSONObject o) throws Exception {
        TreeSet<String> keys = new TreeSet<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            keys.add(k);
            if (o.get(k) instanceof JSONObject) {
                for (String sub : keys(o.getJSONObject(k))) {
                    keys.add(k + "." + sub);
                }
            }
        }
        return keys;
    }
}
