package com.kakao.topbroker.control.storemanager;

import android.widget.EditText;

import com.kakao.topbroker.R;
import com.kakao.topbroker.control.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreManagerJobsTest extends ScreenTest {

    /** The store's brokers are listed by the first letter of their names' pinyin, nameless ones first. */
    @Test
    public void brokersAreListedByLetter() throws Exception {
        broker("{\"outletId\":66}");
        server.answer("getOutletBrokerList", ok("[{\"brokerId\":1,\"brokerName\":\"王五\",\"phone\":\"13800000001\"},"
                + "{\"brokerId\":2,\"brokerName\":\"李四\",\"phone\":\"13800000002\"},{\"brokerId\":3,\"brokerName\":\"\",\"phone\":\"13800000003\"}]"));
        BrokerManagerActivity activity = start(BrokerManagerActivity.class, intent(BrokerManagerActivity.class));
        assertTrue(request("getOutletBrokerList").getPath(), request("getOutletBrokerList").getPath().contains("outletId=66"));
        waitForText(activity, "王五");
        int li = rowOf(activity, "李四"), wang = rowOf(activity, "王五"), none = rowOf(activity, "13800000003");
        assertTrue(none + " " + li + " " + wang, none < li && li < wang);
    }

    private static int rowOf(BrokerManagerActivity activity, String text) {
        android.view.View v = findText(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (android.view.View) v.getParent();
        }
        return ((android.support.v7.widget.RecyclerView) v.getParent()).getChildAdapterPosition(v);
    }

    /** A broker is added by name and mobile number; a refused one keeps the form open, an added one closes it. */
    @Test
    public void brokerIsAdded() throws Exception {
        SingleAddBrokerActivity activity = start(SingleAddBrokerActivity.class, intent(SingleAddBrokerActivity.class));
        click(activity.findViewById(R.id.tv_affirm));
        assertEquals(activity.getString(R.string.txt_add_broker_name_hint), toast());

        ((EditText) activity.findViewById(R.id.form_name).findViewById(R.id.edt_content)).setText("赵六");
        ((EditText) activity.findViewById(R.id.form_phone).findViewById(R.id.edt_content)).setText("13800004444");
        server.answer("importBrokers", ok("[{\"brokerName\":\"赵六\",\"brokerPhone\":\"13800004444\",\"result\":1}]"));
        click(activity.findViewById(R.id.tv_affirm));
        String body = sent("importBrokers");
        assertTrue(body, body.contains("\"brokerName\":\"赵六\"") && body.contains("\"brokerPhone\":\"13800004444\""));
        com.kakao.topbroker.testing.TestServer.waitUntil(activity::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(activity.getString(R.string.txt_add_broker_success).isEmpty());
    }
}
