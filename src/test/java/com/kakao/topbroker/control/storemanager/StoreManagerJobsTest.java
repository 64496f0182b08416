/*
 * Robolectric tests of the store manager screens: listing a store's brokers, adding one broker,
 * removing a broker, and picking brokers from the phone book. Tests set the logged-in broker with
 * broker(...) and register server answers before starting a screen. Each then checks the request
 * that the screen sends. The helpers rowOf and rowView both climb from a view showing some text to
 * its RecyclerView row. rowOf returns the row's adapter position, and rowView returns the row
 * itself. The phone book comes from the Contacts provider declared here, installed under the
 * contacts authority.
 */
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
        // The store id 66 given here is expected in the list request's query.
        broker("{\"outletId\":66}");
        // Three brokers: 王五, 李四, and a third with an empty name, which can only be found by its
        // phone number.
        server.answer("getOutletBrokerList", ok("[{\"brokerId\":1,\"brokerName\":\"王五\",\"phone\":\"13800000001\"},"
                + "{\"brokerId\":2,\"brokerName\":\"李四\",\"phone\":\"13800000002\"},{\"brokerId\":3,\"brokerName\":\"\",\"phone\":\"13800000003\"}]"));
        BrokerManagerActivity activity = start(BrokerManagerActivity.class, intent(BrokerManagerActivity.class));
        assertTrue(request("getOutletBrokerList").getPath(), request("getOutletBrokerList").getPath().contains("outletId=66"));
        waitForText(activity, "王五");
        // Adapter positions, not child indexes, are compared, so the order holds whatever part of
        // the list is bound to views.
        int li = rowOf(activity, "李四"), wang = rowOf(activity, "王五"), none = rowOf(activity, "13800000003");
        // The failure message prints all three positions so a wrong order can be read off it.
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
        // The first confirm is made with the form empty and shows the name hint as a toast. The
        // import answer is registered only after this click.
        click(activity.findViewById(R.id.tv_affirm));
        assertEquals(activity.getString(R.string.txt_add_broker_name_hint), toast());

        ((EditText) activity.findViewById(R.id.form_name).findViewById(R.id.edt_content)).setText("赵六");
        ((EditText) activity.findViewById(R.id.form_phone).findViewById(R.id.edt_content)).setText("13800004444");
        // One result entry for the broker being added, echoing the name and phone typed above.
        server.answer("importBrokers", ok("[{\"brokerName\":\"赵六\",\"brokerPhone\":\"13800004444\",\"result\":1}]"));
        click(activity.findViewById(R.id.tv_affirm));
        String body = sent("importBrokers");
        assertTrue(body, body.contains("\"brokerName\":\"赵六\"") && body.contains("\"brokerPhone\":\"13800004444\""));
        com.kakao.topbroker.testing.TestServer.waitUntil(activity::isFinishing);
        // An added broker closes the form with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(activity.getString(R.string.txt_add_broker_success).isEmpty());
    }

    /** The store's owner removes a broker through the option of the broker's row; the owner's own row has none. */
    @Test
    public void brokerIsRemovedThroughItsRow() throws Exception {
        // The store id and role are given to the logged-in broker. The first listed broker has the
        // same role and TestLogin.BROKER_ID, so that row is the broker's own.
        broker("{\"outletId\":66,\"brokerRole\":3}");
        server.answer("getOutletBrokerList", ok("[{\"brokerId\":" + com.kakao.topbroker.testing.TestLogin.BROKER_ID + ",\"brokerName\":\"张三\","
                + "\"phone\":\"13800000000\",\"brokerRole\":3,\"isStoreOwner\":true},{\"brokerId\":2,\"brokerName\":\"李四\",\"phone\":\"13800000002\"}]"))
                .answer("unBindBrokerCompany", ok("true"));
        BrokerManagerActivity activity = start(BrokerManagerActivity.class, intent(BrokerManagerActivity.class));
        waitForText(activity, "李四");
        assertTrue(shows(activity, activity.getString(R.string.tb_company_role_owner)));
        // The option icon is looked up inside 李四's own row, not the first one in the window.
        android.view.View option = rowView(activity, "李四").findViewById(R.id.img_option);
        // isShown alone could pass for a view with no size, so a width above zero is required too.
        assertTrue(option.isShown() && option.getWidth() > 0);
        assertFalse(rowView(activity, "张三").findViewById(R.id.img_option).isShown());
        click(option);
        // Removal takes two steps: an entry in the latest popup, then the confirm button of the
        // latest dialog.
        android.view.View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(findText(pop, "移除经纪人"));
        click(findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.txt_button_remove_broker)));
        // The removed broker's id 2 goes in the request path.
        assertTrue(request("unBindBrokerCompany").getPath().contains("brokerId=2"));
        // The screen is only expected to drop the row after the call answers, so the test waits
        // for 李四 to disappear.
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> !shows(activity, "李四"));
    }

    /** The phone book, with a contact saved by its number alone. */
    public static class Contacts extends com.kakao.topbroker.testing.ReadOnlyProvider {
        /**
         * Returns the same two rows for any uri, projection, selection or order. The second row
         * has a null display_name and only a number.
         */
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The column names are ContactsContract's "display_name", "data1", "photo_id" and
            // "contact_id" strings, matched by name.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"display_name", "data1", "photo_id", "contact_id"});
            cursor.addRow(new Object[]{"王五", "13800001111", null, 1});
            cursor.addRow(new Object[]{null, "13800002222", null, 2});
            return cursor;
        }
    }

    /** The phone book lists a contact without a name too; back with the search open closes the search, not the screen. */
    @Test
    public void phoneBookIsSearchedAndClosed() throws Exception {
        // Registering the provider under ContactsContract.AUTHORITY routes the screen's contact
        // queries here. The granted READ_CONTACTS permission lets that query run.
        org.robolectric.Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        MulAddBrokerActivity activity = start(MulAddBrokerActivity.class, intent(MulAddBrokerActivity.class));
        // Waiting for the nameless contact's number shows that a contact without a name is still
        // listed.
        waitForText(activity, "13800002222");
        // The first bound row is clicked, and the next line expects the search bar to be showing.
        click(((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0));
        assertTrue(activity.findViewById(R.id.rl_search).isShown());
        // Back is pressed while the search is open. It must hide the search and leave the activity
        // running.
        activity.onBackPressed();
        assertFalse(activity.findViewById(R.id.rl_search).isShown());
        assertFalse(activity.isFinishing());
    }

    /**
     * Same climb as rowOf, but this returns the row view. That way findViewById on it finds views
     * inside that row only.
     */
    private static android.view.View rowView(BrokerManagerActivity activity, String name) {
        android.view.View v = findText(activity.getWindow().getDecorView(), name);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (android.view.View) v.getParent();
        }
        return v;
    }
}
