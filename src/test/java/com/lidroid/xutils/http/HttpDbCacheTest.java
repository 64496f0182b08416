package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.topbroker.testing.TestLogin;
import com.kakao.topbroker.testing.TestServer;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The old platform's requests with the answer cache on (as the club lists ask): answers come on the main
 * thread, and the stored answer stands in when the server cannot be reached. */
@RunWith(RobolectricTestRunner.class)
public class HttpDbCacheTest {
    private static final String URL = "http://localhost:8080/community_server_host/Topic/List";

    private final List<KResponseResult<String>> answers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        answers.add((KResponseResult<String>) msg.obj);
        return true;
    });

    private void ask(String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        HttpNewUtils http = new HttpNewUtils(RuntimeEnvironment.getApplication(), params, HttpRequest.HttpMethod.POST, URL,
                R.id.get_transfer_list, handler, new TypeToken<KResponseResult<String>>() {
                }.getType());
        http.setCache(true);
        new HttpProxy(http, params, RuntimeEnvironment.getApplication()).httpRequest(params);
    }

    @Test
    public void theStoredAnswerIsHandedOnWhenTheServerIsGone() throws Exception {
        // as in a process just started: no answers kept in memory by the screens of earlier tests
        com.lidroid.xutils.HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.POST, false);
        com.lidroid.xutils.HttpUtils.sHttpCache.clear();
        TestLogin.login();
        TestServer server = new TestServer().answer("/Topic/List", "{\"Code\":0,\"Message\":\"\",\"Data\":\"第一页\"}").start();
        ask("1");
        TestServer.waitUntil(() -> answers.size() == 1);
        server.answer("/Topic/List", "{\"Code\":0,\"Message\":\"\",\"Data\":\"新的第一页\"}");
        ask("1");
        TestServer.waitUntil(() -> answers.size() == 2);
        server.shutdown();

        ask("1");   // each answer awaited before the next ask: answers of requests in flight together come in any order
        TestServer.waitUntil(() -> answers.size() == 3);
        ask("2");
        TestServer.waitUntil(() -> answers.size() == 4);
        assertEquals("新的第一页", answers.get(1).getData());
        assertEquals("新的第一页", answers.get(2).getData());   // from the store, the latest answer kept once
        assertEquals(100, answers.get(3).getCode());           // page 2 was never stored
    }

    /** A refusal whose message is null reaches the screen with its code. */
    @Test
    public void aRefusalWithoutMessageIsHandedOn() throws Exception {
        TestLogin.login();
        TestServer server = new TestServer().answer("/Topic/List", "{\"Code\":5,\"Message\":null,\"Data\":null}").start();
        ask("1");
        TestServer.waitUntil(() -> answers.size() == 1);
        server.shutdown();
        assertEquals(5, answers.get(0).getCode());
    }
}
