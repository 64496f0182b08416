/*
 * Robolectric tests for the broker's customer screens: the customer list and its search, the add
 * and edit form with its checks, the customer page, follow-ups, tags, picking contacts and
 * customers, demand ranges, sent houses and coupons. Each test first scripts replies on the shared
 * test server by path, then starts a screen with an intent, drives its views, and checks either
 * the request the screen sent or the intent it started next. Robolectric records an activity
 * started from another without running it, so tests that cross two screens start the captured
 * intent themselves.
 */
package com.kakao.topbroker.control.customer;

import com.kakao.topbroker.testing.ReadOnlyProvider;

import android.widget.EditText;

import com.dorvono.rxlibui.component.rankbar.RangeBar;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.customer.activity.ActAddCustomer;
import com.kakao.topbroker.control.customer.activity.ActCustomerDemand;
import com.kakao.topbroker.control.customer.activity.ActMyCustomerList;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.control.customer.activity.ActivityFromContact;
import com.kakao.topbroker.control.customer.activity.AddCustomerSuccess;
import com.kakao.topbroker.control.customer.activity.CustomerFollowDetailActivity;
import com.kakao.topbroker.control.customer.activity.EditOrAddTagActivity;
import com.kakao.topbroker.control.customer.activity.TagManagerActivity;
import com.kakao.topbroker.bean.post.addcustomer.BrokerCustomerFormVOBean;
import com.google.gson.Gson;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerJobsTest extends ScreenTest {

    /** The customer list asks for the broker's customers and shows them, with their count. */
    @Test
    public void listShowsCustomers() throws Exception {
        // Two customers are answered; only the first has a level label, so the list must render a
        // row with that field absent.
        server.answer("customerV6/list", ok("[{\"customerId\":7,\"customerName\":\"王五\",\"firstLetter\":\"W\",\"levelLabel\":\"A级\"},"
                + "{\"customerId\":8,\"customerName\":\"赵六\",\"firstLetter\":\"Z\"}]"));
        ActMyCustomerList activity = start(ActMyCustomerList.class, intent(ActMyCustomerList.class));
        // The list request carries type=1 for the plain customer tab; the client tab in
        // clientsHaveTheirOwnTab asks with type=2 instead.
        RecordedRequest request = request("customerV6/list");
        assertTrue(request.getPath(), request.getPath().contains("type=1"));
        waitForText(activity, "王五");
        assertTrue(shows(activity, "赵六"));
        // "2" is the customer count, one per element of the reply above.
        assertTrue(shows(activity, "2"));

        // The search filters the loaded customers: a keyword keeps the matching ones only.
        android.view.View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // The search panel starts hidden; this click must make it visible before the keyword field
        // inside it can be used.
        click(page.findViewById(R.id.rl_goto_search));
        android.view.View search = page.findViewById(R.id.rl_search);
        assertEquals(android.view.View.VISIBLE, search.getVisibility());
        ((EditText) search.findViewById(R.id.edt_search)).setText("赵");
        // The filter runs on the main looper after the text changes, so the looper is idled before
        // the results are read.
        idle();
        // The keyword is the first character of the second name, so that row stays and the other
        // is filtered out; the check looks only inside the search panel, not the full list behind
        // it.
        assertTrue(findText(search, "赵六") != null);
        assertTrue(findText(search, "王五") == null);
    }

    /** Adding a customer with a buy demand sends the name, the phone and the demand's ranges, then shows the success page. */
    @Test
    public void addCustomerWithBuyDemand() throws Exception {
        // Dictionary key "10" feeds the room tags; keys "12" and "13" are answered empty so their
        // sections load without choices.
        server.answer("customer/regionList", ok("[{\"regionId\":11,\"regionName\":\"黄浦\"},{\"regionId\":12,\"regionName\":\"静安\"}]"))
                .answer("brokerDictionaryByType", ok("{\"10\":[{\"dictionaryKey\":1,\"dictionaryValue\":\"一室\"},"
                        + "{\"dictionaryKey\":2,\"dictionaryValue\":\"两室\"}],\"12\":[],\"13\":[]}"))
                .answer("customer/addEntity4App", ok("{\"customerId\":99}"));
        ActAddCustomer activity = start(ActAddCustomer.class, intent(ActAddCustomer.class));
        // Both waits are needed because regions and rooms come from separate requests that can
        // finish in either order.
        waitForText(activity, "黄浦");
        waitForText(activity, "两室");
        ((EditText) activity.findViewById(R.id.edt_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.tv_phone1)).setText("13800001111");
        // Picking the first region (id 11) and the second room tag (key 2) gives the
        // districtIdList [11] and roomList [2] checked below.
        click(findText(activity.getWindow().getDecorView(), "黄浦"));
        click(findText(activity.getWindow().getDecorView(), "两室"));
        // Price thumbs 10..60 are 100..1000 (ten thousand) for a purchase; area thumbs 3..5 are 30..60 m².
        ((RangeBar) activity.findViewById(R.id.rangebar)).setThumbIndices(10, 60);
        ((RangeBar) activity.findViewById(R.id.rangebar_square)).setThumbIndices(3, 5);
        // Submit reads the thumbs and selections at click time, so every field must be set before
        // this line.
        click(activity.findViewById(R.id.tv_submit));

        String body = sent("customer/addEntity4App");
        assertTrue(body, body.contains("\"customerName\":\"王五\""));
        // The phone is typed without a prefix; the form sends it with "+86 " in front.
        assertTrue(body, body.contains("\"phone\":\"+86 13800001111\""));
        assertTrue(body, body.contains("\"districtIdList\":[11]"));
        assertTrue(body, body.contains("\"roomList\":[2]"));
        // Thumbs 10 and 60 map to 100 and 1000, the same units the thumbs comment gives for a
        // purchase.
        assertTrue(body, body.contains("\"minPrice\":100") && body.contains("\"maxPrice\":1000"));
        assertTrue(body, body.contains("\"minArea\":30") && body.contains("\"maxArea\":60"));
        // The success page opens only after the add request returns, so this also proves the reply
        // was accepted.
        waitForStart(activity, AddCustomerSuccess.class);
    }

    /** Editing a customer keeps the stored phones, sends the new name with the customer's id, and closes. */
    @Test
    public void editCustomer() throws Exception {
        // An empty dictionary reply keeps the demand sections empty; the edit path needs no region
        // list.
        server.answer("brokerDictionaryByType", ok("{}")).answer("v1/customer", ok("true"));
        // Gson builds the same form bean the customer page would pass, so the screen opens in edit
        // mode without a network load.
        BrokerCustomerFormVOBean form = new Gson().fromJson("{\"customerId\":7,\"customerName\":\"王五\",\"gender\":1,\"level\":2,"
                + "\"brokerCustomerPhone\":[{\"phone\":\"+86 13800001111\",\"isPrimary\":1}]}", BrokerCustomerFormVOBean.class);
        // isAddCustomer false selects edit mode; without it the screen would act as a new customer
        // form.
        Intent intent = intent(ActAddCustomer.class).putExtra("isAddCustomer", false).putExtra("BrokerCustomerFormDTOBean", form);
        ActAddCustomer activity = start(ActAddCustomer.class, intent);
        EditText phone = activity.findViewById(R.id.tv_phone1);
        // The stored phone is "+86 13800001111" but the field shows only the digits after the
        // prefix.
        assertEquals("13800001111", phone.getText().toString());
        // Stored phones are locked in edit mode, so only the name can change.
        assertTrue(!phone.isEnabled());
        ((EditText) activity.findViewById(R.id.edt_name)).setText("王小五");
        click(activity.findViewById(R.id.tv_submit));

        okhttp3.mockwebserver.RecordedRequest put = request("v1/customer");
        assertEquals("PUT", put.getMethod());
        // The request body is read once here; it is kept in a local because reading the buffer
        // consumes it.
        String body = put.getBody().readUtf8();
        assertTrue(body, body.contains("\"customerId\":7") && body.contains("\"customerName\":\"王小五\"")
                && body.contains("13800001111"));
        // The screen closes only after the update reply arrives, so the wait follows the request
        // check.
        com.kakao.topbroker.testing.TestServer.waitUntil(activity::isFinishing);
    }

    /** The customer's page loads the customer by id and shows the name and level. */
    @Test
    public void detailShowsCustomer() throws Exception {
        server.answer("customerDetail4App/7", ok("{\"brokerCustomerDTO\":{\"customerId\":7,\"customerName\":\"王五\",\"gender\":1,\"level\":1,"
                + "\"brokerCustomerPhone\":[{\"phone\":\"+86 13800001111\",\"isPrimary\":1}]},\"customerDemandVOList\":[]}"));
        ActivityCustomerDetail activity = start(ActivityCustomerDetail.class, intent(ActivityCustomerDetail.class).putExtra("customerId", 7));
        // The detail request must carry a source parameter besides the customer id in its path.
        assertTrue(request("customerDetail4App/7").getPath(), request("customerDetail4App/7").getPath().contains("source="));
        waitForText(activity, "王五");
        // Unlike other tests, the phone here is stored with "+86 " yet the page shows the digits,
        // so the prefix is not shown as stored.
        assertTrue(shows(activity, "13800001111"));
    }

    /** A purchase on the customer's page lists the customer's orders; a tap on one opens the order's page. */
    @Test
    public void demandListsItsOrders() throws Exception {
        // The purchase demand (type 2) carries one order; the page must list it under the demand
        // even with no cooperation list in the reply.
        server.answer("customerDetail4App/7", ok("{\"brokerCustomerDTO\":{\"customerId\":7,\"customerName\":\"王五\",\"gender\":1,\"level\":2,"
                + "\"brokerCustomerPhone\":[{\"phone\":\"86 13800001111\",\"isPrimary\":1}]},\"customerDemandVOList\":[{\"demandId\":5,"
                + "\"subDemandId\":6,\"demandType\":2,\"roomList\":[2],\"orderList\":[{\"businessCode\":1,\"businessName\":\"新房\","
                + "\"orderNo\":\"5001\",\"title\":\"金茂府\",\"statusCode\":21,\"statusName\":\"已带看\",\"updateTime\":\"2024-01-02 10:00:00\"}]}]}"));
        ActivityCustomerDetail activity = start(ActivityCustomerDetail.class, intent(ActivityCustomerDetail.class).putExtra("customerId", 7));
        waitForText(activity, "金茂府");
        // findText returns the text view itself, which is not clickable; the loop climbs to the
        // first clickable ancestor, which is the row.
        android.view.View row = findText(activity.getWindow().getDecorView(), "金茂府");
        while (!row.isClickable()) {
            row = (android.view.View) row.getParent();
        }
        click(row);
        // The tap opens the order page keyed by the order number string, not by the business code.
        Intent order = waitForStart(activity, com.kakao.topbroker.control.myorder.activity.ActOrderDetail.class);
        assertEquals("5001", order.getStringExtra("orderNo"));
    }

    /** A written follow-up is sent as a text follow (type 7) of the customer and added to the list. */
    @Test
    public void followUpIsSent() throws Exception {
        // The follow list holds one old text follow-up, so the new one must be added beside it
        // rather than replacing an empty list.
        server.answer("brokerFollow/all/7", ok("{\"items\":[{\"followId\":1,\"customerId\":7,\"followType\":7,\"remark\":\"上次看房\","
                + "\"createTime\":\"2024-01-02 10:00:00\"}]}"))
                .answer("followAttach", "{\"Code\":0,\"Data\":55,\"ServerTime\":\"2024-01-03 09:00:00\"}")
                .answer("v1/customer/7", ok("{\"customerId\":7,\"customerName\":\"王五\",\"gender\":1,\"level\":2}"));
        // The source extra is passed as 1, as in the detail tests' follows helper; the customer id
        // keys both the follow list and the customer load.
        CustomerFollowDetailActivity activity = start(CustomerFollowDetailActivity.class,
                intent(CustomerFollowDetailActivity.class).putExtra("customerId", 7).putExtra("source", 1));
        waitForText(activity, "上次看房");
        // The text input is hidden behind this toggle; typing before the click would target a view
        // not yet shown.
        click(activity.findViewById(R.id.rl_addRecordOrPicFollow));
        ((EditText) activity.findViewById(R.id.et_follow_word)).setText("明天带看");
        click(activity.findViewById(R.id.tv_send_word));
        String body = sent("followAttach");
        assertTrue(body, body.contains("\"remark\":\"明天带看\"") && body.contains("\"followType\":7") && body.contains("\"customerId\":7"));
        // The new follow-up appears in the list only after the attach reply, with no reload of the
        // list.
        waitForText(activity, "明天带看");
    }

    /** The tag list shows each label with its members; a label opens for editing and is saved with its id and members. */
    @Test
    public void tagIsEdited() throws Exception {
        // The label's member count is shown in parentheses after its name, here one member.
        server.answer("getCustomerLabelList", ok("[{\"labelId\":3,\"labelName\":\"学区房\",\"brokerCustomerV6DTOList\":"
                + "[{\"customerId\":7,\"customerName\":\"王五\"}]}]"))
                .answer("customerLabel/edit", ok("true"));
        TagManagerActivity list = start(TagManagerActivity.class, intent(TagManagerActivity.class));
        waitForText(list, "学区房(1)");
        // The edit screen is not launched by Robolectric; the captured intent is started below so
        // its extras carry the label.
        clickRow(list, "学区房(1)");
        Intent edit = waitForStart(list, EditOrAddTagActivity.class);

        EditOrAddTagActivity activity = start(EditOrAddTagActivity.class, edit);
        // Waiting for the member name proves the label's members came through the intent.
        waitForText(activity, "王五");
        ((EditText) activity.findViewById(R.id.form_tag_name).findViewById(R.id.edt_content)).setText("地铁房");
        click(findText(activity.getWindow().getDecorView(), "完成"));
        String body = sent("customerLabel/edit");
        // The save sends the label id, the new name and the member ids as a list, here [7].
        assertTrue(body, body.contains("\"labelId\":3") && body.contains("\"labelName\":\"地铁房\"") && body.contains("\"customerIds\":[7]"));
    }

    /** The members of a tag are picked from the broker's customers and handed back to the tag. */
    @Test
    public void customersArePickedForATag() throws Exception {
        // The picker loads the same customer list endpoint as ActMyCustomerList.
        server.answer("customerV6/list", ok("[{\"customerId\":7,\"customerName\":\"王五\",\"firstLetter\":\"W\"},"
                + "{\"customerId\":8,\"customerName\":\"赵六\",\"firstLetter\":\"Z\"}]"));
        com.kakao.topbroker.control.customer.activity.CustomerSelectActivity activity = start(
                com.kakao.topbroker.control.customer.activity.CustomerSelectActivity.class,
                intent(com.kakao.topbroker.control.customer.activity.CustomerSelectActivity.class));
        waitForText(activity, "赵六");
        clickRow(activity, "赵六");
        // The done button shows the picked count, so "完成(1)" only exists once exactly one row is
        // picked.
        click(findText(activity.getWindow().getDecorView(), "完成(1)"));
        assertTrue(activity.isFinishing());
        // The result list is read from the result intent that Robolectric keeps for a finishing
        // activity.
        java.util.List<?> picked = (java.util.List<?>) org.robolectric.Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("result_customer");
        assertEquals(1, picked.size());
        assertEquals(8, ((com.kakao.topbroker.bean.version6.BrokerCustomer) picked.get(0)).getCustomerId());
    }

    /** The phone's contacts, as the contacts provider gives them. */
    public static class Contacts extends ReadOnlyProvider {
        /**
         * Every query gets the same two rows whatever the uri, selection or order; only the
         * projection decides the columns.
         */
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection must have at least two columns: the first gets the name, the second
            // the number, and any others stay null.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            Object[] zhang = new Object[projection.length];
            zhang[0] = "张三";
            // A formatted number with a space and a dash; the picker must strip both to give plain
            // digits.
            zhang[1] = "138 0000-1111";
            cursor.addRow(zhang);
            Object[] li = new Object[projection.length];
            li[0] = "李四";
            // Seven digits, too short for a mobile, which triggers the refusal hint.
            li[1] = "5551234";
            cursor.addRow(li);
            return cursor;
        }
    }

    /** A contact picked from the phone's book comes back with its name and digits; a number too short for a mobile is refused. */
    @Test
    public void contactIsPicked() throws Exception {
        // The provider must be set up before the screen starts, as the screen queries on start.
        org.robolectric.Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
        // Reading contacts needs this permission granted first; without it the screen would not
        // query the provider.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        ActivityFromContact activity = start(ActivityFromContact.class, intent(ActivityFromContact.class));
        waitForText(activity, "张三");
        clickRow(activity, "李四");
        // The refused pick shows the check hint and leaves the screen open for another pick.
        assertEquals(activity.getString(R.string.tb_customer_phone_check_hint_1), toast());
        assertTrue(!activity.isFinishing());
        clickRow(activity, "张三");
        assertTrue(activity.isFinishing());
        Intent result = org.robolectric.Shadows.shadowOf(activity).getResultIntent();
        // The picker finishes with result code 101 and returns the stripped digits "13800001111".
        assertEquals(101, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertEquals("张三", result.getStringExtra("name"));
        assertEquals("13800001111", result.getStringExtra("phone"));
    }

    /**
     * The new customer's form is checked in order, one hint at a time, and nothing is sent until it passes: a name,
     * three letters at least for an English one, a first phone, no phone twice, mobile numbers, then the demand's
     * area.
     */
    @Test
    public void customerFormIsChecked() throws Exception {
        // One region is answered but never picked, so the area check at the end is reached with no
        // demand filled.
        server.answer("customer/regionList", ok("[{\"regionId\":11,\"regionName\":\"黄浦\"}]")).answer("brokerDictionaryByType", ok("{}"));
        ActAddCustomer activity = start(ActAddCustomer.class, intent(ActAddCustomer.class));
        EditText name = activity.findViewById(R.id.edt_name);
        EditText phone1 = activity.findViewById(R.id.tv_phone1);
        EditText phone2 = activity.findViewById(R.id.tv_phone2);
        android.view.View submit = activity.findViewById(R.id.tv_submit);
        // Each submit below shows exactly one hint, for the first check that fails; the fields are
        // fixed one at a time to walk through them in order.
        click(submit);
        assertEquals(activity.getString(R.string.tb_my_profile_input_hint_1), toast());
        // Two Latin letters fail the minimum of three for an English name; four pass.
        name.setText("Al");
        click(submit);
        assertEquals(activity.getString(R.string.tb_customer_add_hint_1), toast());
        name.setText("Alan");
        click(submit);
        assertEquals(activity.getString(R.string.tb_customer_add_hint_3), toast());
        phone1.setText("13800001111");
        // Equal phones fail the duplicate check before either number's format is checked.
        phone2.setText("13800001111");
        click(submit);
        assertEquals("电话1和电话2不能相同", toast());
        phone2.setText("12345");
        click(submit);
        // The format hint takes the phone's position as its argument, so 2 names the second phone.
        assertEquals(String.format(activity.getString(R.string.tb_customer_phone_check_hint), 2), toast());
        // Clearing the second phone leaves it optional, so the form moves on to the demand's area.
        phone2.setText("");
        click(submit);
        assertEquals(activity.getString(R.string.area_edit_hint), toast());
        // No add request was recorded, so each refused submit stopped before sending.
        assertTrue(server.requests("addEntity4App").isEmpty());
    }

    /** A name pasted with a leading space loses the space, but digits in it are refused as when typed. */
    @Test
    public void pastedNameRefusesDigits() throws Exception {
        server.answer("customer/regionList", ok("[]")).answer("brokerDictionaryByType", ok("{}"));
        ActAddCustomer activity = start(ActAddCustomer.class, intent(ActAddCustomer.class));
        EditText name = activity.findViewById(R.id.edt_name);
        // Setting text goes through the field's input filters as a paste would.
        name.setText(" 王五");
        assertEquals("王五", name.getText().toString());
        name.setText(" 王五12");
        // A name with digits is cleared entirely, not trimmed of the digits.
        assertEquals("", name.getText().toString());
    }

    /**
     * A rent demand's thumbs are rent prices: 100 a step up to 5,000, then 500 a step up to 15,000; the last area
     * thumb is "unlimited", sent as -1.
     */
    @Test
    public void rentDemandRanges() throws Exception {
        // The reply to demand/want is needed for the submit to finish; its content is not checked.
        server.answer("customer/regionList", ok("[{\"regionId\":11,\"regionName\":\"黄浦\"}]"))
                .answer("brokerDictionaryByType", ok("{\"10\":[{\"dictionaryKey\":2,\"dictionaryValue\":\"两室\"}],\"12\":[],\"13\":[]}"))
                .answer("demand/want", ok("{\"demandId\":5}"));
        ActCustomerDemand activity = start(ActCustomerDemand.class, intent(ActCustomerDemand.class)
                .putExtra("isAddDemand", true).putExtra("demandType", 3).putExtra("customerId", 7));
        waitForText(activity, "黄浦");
        waitForText(activity, "两室");
        click(findText(activity.getWindow().getDecorView(), "黄浦"));
        click(findText(activity.getWindow().getDecorView(), "两室"));
        ((RangeBar) activity.findViewById(R.id.rangebar)).setThumbIndices(30, 54);
        ((RangeBar) activity.findViewById(R.id.rangebar_square)).setThumbIndices(2, 20);
        click(activity.findViewById(R.id.tv_submit));
        String body = sent("demand/want");
        assertTrue(body, body.contains("\"minPrice\":3000") && body.contains("\"maxPrice\":7000"));
        assertTrue(body, body.contains("\"minArea\":20") && body.contains("\"maxArea\":-1"));
    }

    /** A broker who serves clients in the client app has their own tab; it asks for the client customers (type 2). */
    @Test
    public void clientsHaveTheirOwnTab() throws Exception {
        // A kberStatus of "1" marks a broker who serves clients, which adds the client tab.
        broker("{\"kberStatus\":\"1\"}");
        server.answer("customerV6/list", ok("[]"));
        ActMyCustomerList activity = start(ActMyCustomerList.class, intent(ActMyCustomerList.class));
        android.support.design.widget.TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Three tabs, with the client tab second at index 1.
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tb_kber_customer), tabs.getTabAt(1).getText().toString());
        // The client list may be asked for later than the first tab, so the loop rescans every
        // recorded list request until one carries type=2.
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> {
            for (RecordedRequest r : server.requests("customerV6/list")) {
                if (r.getPath().contains("type=2")) {
                    return true;
                }
            }
            return false;
        });
    }

    /** A tag held down is deleted once confirmed: the server is told its id and its row goes. */
    @Test
    public void tagIsDeleted() throws Exception {
        // An empty member list gives the count "(0)" in the row text.
        server.answer("getCustomerLabelList", ok("[{\"labelId\":3,\"labelName\":\"学区房\",\"brokerCustomerV6DTOList\":[]}]"))
                .answer("customerLabel", ok("true"));
        TagManagerActivity list = start(TagManagerActivity.class, intent(TagManagerActivity.class));
        waitForText(list, "学区房(0)");
        android.view.View row = findText(list.getWindow().getDecorView(), "学区房(0)");
        // Long clicks are handled on the list's direct child, so the view is climbed up to the
        // child of the RecyclerView.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        row.performLongClick();
        // Idling lets the confirm dialog show before it is read.
        idle();
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_p));
        // The delete carries the label id as a query parameter, not in the path.
        RecordedRequest delete = request("customerLabel?labelId=3");
        assertEquals("DELETE", delete.getMethod());
        // The row goes once the delete reply is handled; any text with the label name counts as
        // still shown.
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> !shows(list, "学区房"));
    }

    /** The houses sent to a client are listed; a new building among them opens its page. */
    @Test
    public void sentHousesAreListed() throws Exception {
        // houseType 1 marks a new building, which opens the building page.
        server.answer("sentHouseList/7", ok("[{\"buildId\":2004,\"buildName\":\"保利天汇\",\"houseType\":1}]"));
        com.kakao.topbroker.control.customer.activity.ActRecommendEdHourseList activity = start(
                com.kakao.topbroker.control.customer.activity.ActRecommendEdHourseList.class,
                intent(com.kakao.topbroker.control.customer.activity.ActRecommendEdHourseList.class).putExtra("customerId", 7));
        waitForText(activity, "保利天汇");
        clickRow(activity, "保利天汇");
        Intent building = waitForStart(activity, com.kakao.topbroker.control.main.activity.BuildingDetailActivity.class);
        // The building id is only checked as text among all extras, since its extra key is not
        // fixed here.
        assertTrue(String.valueOf(building.getExtras()), String.valueOf(building.getExtras()).contains("2004"));
    }

    /**
     * A coupon for a client: the house (a village picked, its building, unit, room, area and price) on the first page,
     * the amounts the server works out on the second; it is then added and the chat with the client opens.
     */
    @Test
    public void couponIsAdded() throws Exception {
        // The count reply gives the amounts the second page shows; v4/vouchers answers the final
        // add.
        server.answer("vouchers/count", ok("{\"customerAmount\":2000,\"voucherAmount\":20000}")).answer("v4/vouchers", ok("88"));
        com.kakao.topbroker.activity.coupon.AddCouponFirstActivity first = start(com.kakao.topbroker.activity.coupon.AddCouponFirstActivity.class,
                intent(com.kakao.topbroker.activity.coupon.AddCouponFirstActivity.class).putExtra("customer_id", 3001)
                        .putExtra("customer_name", "陈先生").putExtra("nimId", "nimc3001").putExtra("phone_num", "13700003001"));
        // The village is picked on a search screen; its result is handed back through
        // receiveResult as a real return would.
        click(first.findViewById(R.id.rl_choose_community));
        Intent search = waitForStart(first, com.kakao.second.house.ActivitySearchVillage.class);
        com.kakao.second.bean.VillageBean village = new Gson().fromJson("{\"projectId\":4002,\"projectName\":\"建业里\"}",
                com.kakao.second.bean.VillageBean.class);
        // RESULT_OK with a VillageInfo extra fills project 4002, which later goes out as
        // buildingId.
        org.robolectric.Shadows.shadowOf(first).receiveResult(search, android.app.Activity.RESULT_OK, new Intent().putExtra("VillageInfo", village));
        ((EditText) first.findViewById(R.id.et_building_name)).setText("3");
        ((EditText) first.findViewById(R.id.et_unit_name)).setText("1");
        ((EditText) first.findViewById(R.id.et_room_num)).setText("301");
        ((EditText) first.findViewById(R.id.et_area)).setText("89.5");
        ((EditText) first.findViewById(R.id.et_total_price)).setText("320");
        // Next passes the house details to the second page by intent; that page is started below
        // from the captured intent.
        click(first.findViewById(R.id.btn_next));
        Intent next = waitForStart(first, com.kakao.topbroker.activity.coupon.AddCouponSecondActivity.class);

        com.kakao.topbroker.activity.coupon.AddCouponSecondActivity second = start(com.kakao.topbroker.activity.coupon.AddCouponSecondActivity.class, next);
        // The second page asks for the amounts on start; a total price of 320 goes out as 3200000,
        // that is 320 times 10000.
        String count = sent("vouchers/count");
        assertTrue(count, count.contains("\"buildingId\":4002") && count.contains("\"housePrice\":3200000"));
        // The voucher amount 20000 is shown with a yuan sign and two decimals.
        waitForText(second, "¥20000.00");
        click(second.findViewById(R.id.btn_submit));
        // Requests matching "vouchers" include the count request first, so the wait is for a
        // second one, the coupon itself.
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> server.requests("vouchers").size() > 1);
        String coupon = server.requests("vouchers").get(1).getBody().readUtf8();
        // The area 89.5 goes out as 8950, that is times 100, and the room number as a string.
        assertTrue(coupon, coupon.contains("\"customerUserId\":3001") && coupon.contains("\"houseNo\":\"301\"") && coupon.contains("\"houseArea\":8950"));
        // After the add, the chat with the client opens with the nimId passed to the first page.
        Intent chat = waitForStart(second, com.obratro.im.activity.IMActivity.class);
        assertEquals("nimc3001", chat.getStringExtra("account"));
    }

    /** The list is sorted by first letter, a name with no letter ("#") last, and a letter heads each run of customers. */
    @Test
    public void customersAreSortedByLetter() throws Exception {
        // The "#" customer comes first in the reply and the two "W" customers come after "Z", so
        // the screen must reorder them.
        server.answer("customerV6/list", ok("[{\"customerId\":1,\"customerName\":\"007\",\"firstLetter\":\"#\"},"
                + "{\"customerId\":2,\"customerName\":\"赵六\",\"firstLetter\":\"Z\"},{\"customerId\":3,\"customerName\":\"王五\",\"firstLetter\":\"W\"},"
                + "{\"customerId\":4,\"customerName\":\"吴七\",\"firstLetter\":\"W\"}]"));
        ActMyCustomerList activity = start(ActMyCustomerList.class, intent(ActMyCustomerList.class));
        waitForText(activity, "赵六");
        // Only laid-out children are read, so the order holds for the rows on screen.
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.xRecyclerView);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            android.widget.TextView name = row.findViewById(R.id.tv_customer_name);
            android.widget.TextView letter = row.findViewById(R.id.tv_character);
            // Rows without a name view are skipped, such as headers that are not customers.
            if (name != null) {
                order.append(letter.getVisibility() == android.view.View.VISIBLE ? letter.getText() + ":" : "").append(name.getText()).append(" ");
            }
        }
        // "#" sorts last, each letter shows once at the head of its run, and the two "W" names
        // keep their order from the reply.
        assertEquals("W:王五 吴七 Z:赵六 #:007 ", order.toString());
    }
}
