/*
 * Robolectric tests for recommending buildings to customers. They cover the recommend form, the
 * success page, the recommendation history, customer search with its stored history, the US estate
 * form and the case picker. Tests set broker fields through broker, either directly or via agreed.
 * They give the test server answers, fill the form with fillCustomer and check the request body
 * returned by sent. recommendBuilding builds the intent for recommending building 21 (金茂府) with no
 * cases. Other tests add or override its extras.
 */
package com.kakao.topbroker.control.recommend;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.google.gson.Gson;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.NewHouseItem;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.recommend.activity.RecommendBuildings2CustomerActivity;
import com.kakao.topbroker.control.recommend.activity.RecommendHistoryActivity;
import com.kakao.topbroker.control.recommend.activity.RecommendSuccessActivity;
import com.kakao.topbroker.control.recommend.activity.RecommendUsaEstateActivity;
import com.kakao.topbroker.control.recommend.activity.ChooseCaseActivity;
import com.kakao.topbroker.control.recommend.activity.ChooseCustomerActivity;
import com.kakao.topbroker.control.recommend.activity.SearchCustomerActivity;
import com.kakao.topbroker.testing.TestServer;
import com.common.dao.SearchHistoryDao;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.common.component.optionview.OptionsView;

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
public class RecommendJobsTest extends ScreenTest {

    /**
     * from_type 2 with building_info means a building is already chosen, and case_count 0 means
     * there are no cases to pick. Tests that need another source override these extras on the
     * returned intent.
     */
    private static Intent recommendBuilding() {
        NewHouseItem building = new Gson().fromJson("{\"id\":21,\"name\":\"金茂府\"}", NewHouseItem.class);
        return intent(RecommendBuildings2CustomerActivity.class).putExtra("from_type", 2).putExtra("building_info", building)
                .putExtra("case_count", 0);
    }

    private static void agreed(int userAgreement) {
        // The agreement flag decides whether a submit goes on or opens the agreement screen first.
        broker("{\"userAgreement\":" + userAgreement + "}");
    }

    /**
     * Only name and phone are typed, then the form is submitted. Any building or case has to come
     * from the intent or from server answers beforehand.
     */
    private static void fillCustomer(RecommendBuildings2CustomerActivity activity) {
        View info = activity.findViewById(R.id.rl_custom_info);
        ((EditText) info.findViewById(R.id.et_name)).setText("王五");
        ((EditText) info.findViewById(R.id.et_phone1)).setText("13800001111");
        click(activity.findViewById(R.id.tv_submit));
    }

    /** Recommending a building to a new customer sends both, then shows the success page with the result. */
    @Test
    public void recommendBuildingToCustomer() throws Exception {
        agreed(1);
        // The answer is a list with one result per building. determineDeadline, together with the
        // server time, drives the countdown on the success page.
        server.answer("addCustomerAndRecommendProductAggregate", ok("[{\"buildingId\":21,\"buildingName\":\"金茂府\",\"customerId\":99,"
                + "\"customerName\":\"王五\",\"lastProcessCode\":10,\"lastProcessText\":\"待判客\",\"isSchedule\":1,"
                + "\"determineDeadline\":\"2024-01-03 12:10:00\"}]"));
        RecommendBuildings2CustomerActivity activity = start(RecommendBuildings2CustomerActivity.class, recommendBuilding());
        waitForText(activity, "金茂府");
        fillCustomer(activity);

        String body = sent("addCustomerAndRecommendProductAggregate");
        // The body carries the phone as "86 13800001111": the number typed without a code,
        // prefixed with 86. It also carries building 21 as a one-element id list.
        assertTrue(body, body.contains("\"buildingIds\":[21]") && body.contains("\"customerName\":\"王五\"")
                && body.contains("86 13800001111") && body.contains("\"brokerId\":1001"));
        // The form finishes once it has started the success page. That intent is then started by
        // hand to test the page.
        Intent success = waitForStart(activity, RecommendSuccessActivity.class);
        assertTrue(activity.isFinishing());

        RecommendSuccessActivity page = start(RecommendSuccessActivity.class, success);
        waitForText(page, "金茂府");
        assertTrue(shows(page, "王五"));
        // The status counts down from the deadline less the server's time (ten minutes).
        waitForText(page, "待判客 ");
        assertTrue(findText(page.getWindow().getDecorView(), "待判客 ").getText().toString(),
                findText(page.getWindow().getDecorView(), "待判客 ").getText().toString().contains("09"));
    }

    /** Where the outlet hides numbers but names no position to hide, the success page shows the customer's number as it is. */
    @Test
    public void successPageShowsTheNumberWithNoPositionToHide() throws Exception {
        // The outlet hides phone numbers, but its rule is empty, so there is no position to mask.
        // The number must show unmasked with its +86 prefix.
        broker("{\"outletIsCustomerPhoneInvisible\":1,\"outletCustomerPhoneInvisibleRule\":\"\"}");
        java.util.ArrayList<com.kakao.topbroker.bean.get.RecommendedBuildingInfo> buildings = new java.util.ArrayList<>();
        buildings.add(new Gson().fromJson("{\"buildingId\":21,\"buildingName\":\"金茂府\"}", com.kakao.topbroker.bean.get.RecommendedBuildingInfo.class));
        RecommendSuccessActivity page = start(RecommendSuccessActivity.class, intent(RecommendSuccessActivity.class)
                .putExtra("customer_name", "王五").putExtra("customer_phone", new com.kakao.topbroker.bean.get.PhonesBean("13800001111", 1))
                .putExtra("recommend_success_list", buildings).putExtra("recommend_type", 2));
        assertTrue(shows(page, "+86 13800001111"));
    }

    /** The recommendations are listed with their status (a surname alone with its form of address); a tap on one opens the order it made. */
    @Test
    public void recommendHistoryOpensTheOrder() throws Exception {
        server.answer("recommendationList", ok("{\"count\":1,\"items\":[{\"orderNo\":\"5001\",\"recommendId\":31,\"buildingName\":\"金茂府\","
                + "\"customerName\":\"周\",\"customerGender\":2,\"lastProcessCode\":13,\"lastProcessText\":\"未到访\",\"updateTime\":\"2024-01-02 10:00:00\","
                + "\"brokerCustomerPhone\":[{\"phone\":\"13800001111\",\"phoneCode\":\"86\"}]}]}"));
        RecommendHistoryActivity activity = start(RecommendHistoryActivity.class,
                intent(RecommendHistoryActivity.class).putExtra(RecommendHistoryActivity.viewPagerIndexExtra, 0));
        waitForText(activity, "金茂府");
        assertTrue(shows(activity, "周女士") && shows(activity, "未到访"));
        clickRow(activity, "金茂府");
        // The order number from the history row, "5001", is what the detail screen receives.
        assertEquals("5001", waitForStart(activity, com.kakao.topbroker.control.myorder.activity.ActOrderDetail.class).getStringExtra("orderNo"));
    }

    /** A recommendation whose customer has no phone is listed too, and so is the building's result for him. */
    @Test
    public void customerWithoutPhoneIsListed() throws Exception {
        server.answer("recommendationList", ok("{\"count\":1,\"items\":[{\"orderNo\":\"5002\",\"recommendId\":32,\"buildingName\":\"金茂府\","
                + "\"customerName\":\"王五\",\"customerGender\":1,\"lastProcessCode\":13,\"lastProcessText\":\"未到访\",\"updateTime\":\"2024-01-02 10:00:00\","
                + "\"brokerCustomerPhone\":[]}]}"));
        RecommendHistoryActivity activity = start(RecommendHistoryActivity.class,
                intent(RecommendHistoryActivity.class).putExtra(RecommendHistoryActivity.viewPagerIndexExtra, 0));
        waitForText(activity, "金茂府");
        assertTrue(shows(activity, "王五"));

        java.util.ArrayList<com.kakao.topbroker.bean.get.RecommendedBuildingInfo> results = new Gson().fromJson("[{\"buildingId\":21,"
                + "\"buildingName\":\"金茂府\",\"customerName\":\"李四\",\"success\":true,\"lastProcessCode\":13,\"lastProcessText\":\"未到访\","
                + "\"brokerCustomerPhone\":[]}]", new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.kakao.topbroker.bean.get.RecommendedBuildingInfo>>() { }.getType());
        // startForBuilding is given a result whose customer also has no phone. The page must still
        // list 李四.
        RecommendSuccessActivity.startForBuilding(activity, "金茂府", results);
        RecommendSuccessActivity page = start(RecommendSuccessActivity.class, waitForStart(activity, RecommendSuccessActivity.class));
        waitForText(page, "李四");
    }

    /** From a building with a single case, that case is taken: the recommendation sends it. */
    @Test
    public void recommendFromTheOnlyCaseSendsIt() throws Exception {
        // The markets answer gives one case, id 41. With case_count 1 the form is expected to pick
        // it on its own.
        server.answer("brokerHouseManage/markets", ok("{\"count\":1,\"items\":[{\"anchangId\":41,\"anchangName\":\"金茂府售楼处\","
                + "\"anchangAddress\":\"长安街1号\"}]}"));
        RecommendBuildings2CustomerActivity activity = start(RecommendBuildings2CustomerActivity.class,
                recommendBuilding().putExtra("from_type", 3).putExtra("case_count", 1));
        waitForText(activity, "长安街1号");
        fillCustomer(activity);
        String body = sent("addCustomerAndRecommendProductAggregate");
        // The chosen case id 41 is sent as marketingId.
        assertTrue(body, body.contains("\"marketingId\":41"));
    }

    /** A customer search keeps its keyword: the history lists it once the box is emptied, and clearing the history empties it. */
    @Test
    public void customerSearchKeepsItsKeywordInTheHistory() throws Exception {
        server.answer("customer/search", ok("{\"dataList\":[{\"customerId\":99,\"customerName\":\"王五\"}]}"));
        SearchCustomerActivity search = start(SearchCustomerActivity.class, intent(SearchCustomerActivity.class));
        ((EditText) search.findViewById(R.id.edt_search)).setText("王五");
        click(search.findViewById(R.id.fl_search));
        // The keyword is sent URL-encoded as UTF-8 in the query parameter.
        assertTrue(request("customer/search").getPath(), request("customer/search").getPath().contains("query=%E7%8E%8B%E4%BA%94"));
        waitForText(search, "王五");

        // the history is written in the background; emptying the box shows it
        TestServer.waitUntil(() -> !SearchHistoryDao.listByType(1).isEmpty());
        click(search.findViewById(R.id.img_clean));
        waitForText(search, search.getString(R.string.common_search_history));
        assertTrue(shows(search, "王五"));

        // a second keyword, then that entry alone is deleted by its remove button
        ((EditText) search.findViewById(R.id.edt_search)).setText("李四");
        click(search.findViewById(R.id.fl_search));
        // Two entries are expected, one per keyword, before the list is shown again.
        TestServer.waitUntil(() -> SearchHistoryDao.listByType(1).size() == 2);
        click(search.findViewById(R.id.img_clean));
        waitForText(search, "李四");
        // The remove button sits in the same row as the keyword text, so it is found through the
        // text's parent.
        click(((View) findText(search.getWindow().getDecorView(), "李四").getParent()).findViewById(R.id.rl_remove));
        assertFalse(shows(search, "李四"));
        assertTrue(shows(search, "王五"));
        // Deleting one row removes only that entry from the store, leaving 王五.
        assertEquals(1, SearchHistoryDao.listByType(1).size());

        // The clear-history label is inside a clickable parent, which takes the tap.
        click((View) findText(search.getWindow().getDecorView(), search.getString(R.string.common_search_history_clear)).getParent());
        assertTrue(SearchHistoryDao.listByType(1).isEmpty());
        assertFalse(shows(search, "王五"));
    }

    /** Without the user agreement a recommendation opens the agreement and sends nothing; no building, no request either. */
    @Test
    public void recommendNeedsAgreementAndBuilding() throws Exception {
        // With no agreement, submit must open ActivityProtocol, and idle() lets any send run
        // before the request list is checked.
        agreed(0);
        RecommendBuildings2CustomerActivity activity = start(RecommendBuildings2CustomerActivity.class, recommendBuilding());
        fillCustomer(activity);
        waitForStart(activity, com.kakao.topbroker.activity.ActivityProtocol.class);
        idle();
        assertTrue(server.requests("addCustomerAndRecommendProductAggregate").isEmpty());

        agreed(1);
        // from_type 1 without building_info means there is no building. Submit must only toast
        // tb_arrangement_input_hint_4.
        RecommendBuildings2CustomerActivity empty = start(RecommendBuildings2CustomerActivity.class,
                intent(RecommendBuildings2CustomerActivity.class).putExtra("from_type", 1));
        fillCustomer(empty);
        assertTrue(toast(), toast().equals(empty.getString(R.string.tb_arrangement_input_hint_4)));
        assertTrue(server.requests("addCustomerAndRecommendProductAggregate").isEmpty());
    }

    /** The US estate screen takes its customer only from the picker, and checks it on submit. */
    @Test
    public void usaEstateTakesTheCustomerFromThePicker() throws Exception {
        RecommendUsaEstateActivity activity = start(RecommendUsaEstateActivity.class, intent(RecommendUsaEstateActivity.class));
        EditText name = (EditText) activity.findViewById(R.id.et_name);
        // The name box is disabled, so the customer can only come from the picker.
        assertFalse(name.isEnabled());
        click(activity.findViewById(R.id.tv_submit));
        // Submitting with no customer chosen stops at a toast. The expected text is
        // tb_my_profile_input_hint_1.
        assertEquals(activity.getString(R.string.tb_my_profile_input_hint_1), toast());

        click(((OptionsView) activity.findViewById(R.id.optv_addcustom)).getRightTvParent());
        Intent picker = nextStarted(activity);
        assertEquals(ChooseCustomerActivity.class.getName(), picker.getComponent().getClassName());
        CustomerListItemBean customer = new Gson().fromJson("{\"customerName\":\"王五\",\"gender\":2,"
                + "\"brokerCustomerPhone\":[{\"phone\":\"13800001111\",\"phoneCode\":\"86\"}]}", CustomerListItemBean.class);
        // The customer is returned through the picker's result. Name and phone are then filled
        // from customerInfoKey, with the phone without its 86 code.
        shadowOf(activity).receiveResult(picker, 232, new Intent().putExtra(ChooseCustomerActivity.customerInfoKey, customer));
        assertEquals("王五", name.getText().toString());
        assertEquals("13800001111", ((EditText) activity.findViewById(R.id.et_phone1)).getText().toString());
    }

    /** A case's place: the city wheel turned alone, the province left as the picker opened it, lists that city's cases. */
    @Test
    public void caseCityTurnedAloneListsItsCases() throws Exception {
        // One province with two cities: 石家庄市 (301) first and 唐山市 (302) second.
        server.answer("marketAreas", ok("[{\"provinceId\":3,\"provinceName\":\"河北省\",\"citys\":[{\"cityId\":301,\"cityName\":\"石家庄市\"},"
                + "{\"cityId\":302,\"cityName\":\"唐山市\"}]}]"));
        ChooseCaseActivity activity = start(ChooseCaseActivity.class, intent(ChooseCaseActivity.class).putExtra("building_id", 21));
        final View opener = ((OptionsView) activity.findViewById(R.id.optv_choose_city)).getRightTvParent();
        final android.widget.PopupWindow[] pop = new android.widget.PopupWindow[1];
        // The click is repeated inside the wait until a popup window exists, because the picker
        // may not open before the area list is ready.
        TestServer.waitUntil(() -> {
            click(opener);
            pop[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop[0] != null;
        });
        View picker = pop[0].getContentView();
        LoopView cities = picker.findViewById(com.telnono.main.baseplatform.R.id.picker_city);
        // The drag moves the city wheel up one row while the province wheel stays as opened. The
        // selection goes from city 301 to 302.
        int rowHeight = org.robolectric.util.ReflectionHelpers.getField(cities, "itemHeight");
        long t = android.os.SystemClock.uptimeMillis();
        int[] types = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < types.length; i++) {
            cities.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500L, types[i], 100, i == 0 ? 2000 : 2000 - rowHeight, 0));
        }
        click(picker.findViewById(com.telnono.main.baseplatform.R.id.btn_confirm));
        // Confirming must ask for the cases of city 302. A city left at its opening row would send
        // 301 instead.
        assertTrue(request("brokerHouseManage/markets").getPath(), request("brokerHouseManage/markets").getPath().contains("areaId=302"));
    }
}
