package com.common.support.utils;

import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.kakao.topbroker.testing.TestLogin;
import com.kakao.topbroker.testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The broker is fetched again through the HTTP chain of the base library (retrofit, Transform, HttpResultFunc,
 * NetSubscriber): an answer with Code 0 is stored, a business error (Code not 0) shows the server's message unless
 * its code is one that is kept quiet, an HTTP error shows the server-error text with its code, a dead server the
 * network text; each failure reaches the caller and keeps the stored broker.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerRefreshTest {
    private TestServer server;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start();
        TestLogin.login();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    private void refresh() throws Exception {
        int before = results.size();
        AbUserCenter.fetchBrokerDetail(new ACallBack() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFailure(String message) {
                results.add("fail");
            }
        });
        TestServer.waitUntil(() -> results.size() > before);
    }

    @Test
    public void answersAndErrorsOfTheBrokerRefresh() throws Exception {
        server.answer("broker/getBrokerDetail", "{\"Code\":0,\"Data\":{\"brokerId\":1001,\"brokerName\":\"张三丰\",\"cityId\":2,"
                + "\"isActiveNimBroker\":true}}");
        refresh();
        assertEquals("ok", results.get(0));
        assertEquals("张三丰", AbUserCenter.getBrokerDetail().getBrokerName());
        assertEquals(1, server.requests("broker/getBrokerDetail").size());

        server.answer("broker/getBrokerDetail", "{\"Code\":1,\"Message\":\"账号已冻结\"}");
        refresh();
        assertEquals("fail", results.get(1));
        assertTrue(ShadowToast.showedToast("账号已冻结"));
        assertEquals("张三丰", AbUserCenter.getBrokerDetail().getBrokerName());

        server.answer("broker/getBrokerDetail", "{\"Code\":4002,\"Message\":\"登录已过期\"}");
        refresh();
        assertEquals("fail", results.get(2));
        assertFalse(ShadowToast.showedToast("登录已过期"));

        server.answer("broker/getBrokerDetail", "not json");
        refresh();
        assertEquals("fail", results.get(3));

        server.shutdown();
        server = null;
        refresh();
        assertEquals("fail", results.get(4));
        assertTrue(ShadowToast.showedToast("网络连接失败，请检查网络"));
    }

    @Test
    public void anHttpErrorShowsTheServerErrorWithItsCode() throws Exception {
        refresh();   // nothing answers the path: 404
        assertEquals("fail", results.get(0));
        assertEquals(true, ShadowToast.getTextOfLatestToast().endsWith(":404"));
    }
}
