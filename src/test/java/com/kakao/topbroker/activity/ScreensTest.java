/*
 * Opens the broker's screens in Robolectric, with a TestServer answering canned JSON and TestLogin
 * storing a logged-in broker before each test. The tests then read what the screens sent and what
 * they show. Answers arrive off the main thread, so each test waits with TestServer.waitUntil on
 * recorded requests or adapter counts. List rows are built by calling the adapter's getView, or
 * createViewHolder and bindViewHolder, directly; positions are offset by the header views. Tests
 * that change the default locale restore it in finally, and the coupon screen is destroyed at the
 * end of its test.
 */
package com.kakao.topbroker.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.Activity.ActivityAddCustomer;
import com.kakao.topbroker.Activity.ActivityCountryCode;
import com.kakao.topbroker.Activity.ActivityCustomer;
import com.kakao.topbroker.Activity.ActivityCustomerFollow;
import com.kakao.topbroker.Activity.ActivityEditCustomer;
import com.kakao.topbroker.Activity.MainActivity;
import com.kakao.topbroker.Activity.RecommendedProductsActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.coupon.CouponListActivity;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.testing.TestLogin;
import com.kakao.topbroker.testing.TestServer;
import com.kakao.topbroker.vo.CustomerDetails;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens of the broker: the splash, his customers, coupons, profile and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start();
        // The broker stored here supplies the city id that the splash sends, and the phone and
        // city that the profile shows.
        TestLogin.login();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Reads the text of a row's TextView; it throws if the id is missing or is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theSplashAsksForTheBrokersCityThenOpensTheHome() throws Exception {
        // On the first launch the splash opens the guide and finishes, so the second MainActivity
        // in the same test runs as a plain splash.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ActivityGuide.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitUntil(() -> !server.requests("getCarouselImages").isEmpty());
        assertTrue(server.requests("getCarouselImages").get(0).getPath().contains("cityid=1"));
        // Advancing the main looper two seconds runs the splash's delayed start of the home
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeIndexActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Reads with a default of true, so a guide flag that was never written fails the check.
        assertEquals(false, SharedPreferencesUtils.getInstance().getBoolValue("isfirst_guide", true));
    }

    @Test
    public void newCustomersComeFirstUnderTheirOwnHeading() throws Exception {
        // New customers arrive in listNew and the rest in listItme with their first letter in
        // F_FirstABC; the screen lists the new ones first under their own heading.
        server.answer("GetMyCustomerListV1", "{\"Code\":0,\"Data\":{"
                + "\"listNew\":[{\"Kid\":\"1\",\"F_Title\":\"李四\",\"F_Phone\":\"13900000001\"}],"
                + "\"listItme\":[{\"Kid\":\"2\",\"F_Title\":\"王五\",\"F_Phone\":\"13900000002\",\"F_FirstABC\":\"W\"},"
                + "{\"Kid\":\"3\",\"F_Title\":\"吴六\",\"F_Phone\":\"13900000003\",\"F_FirstABC\":\"W\"}]}}");
        ActivityCustomer screen = Robolectric.buildActivity(ActivityCustomer.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_customer)).getRefreshableView();
        // The pull-to-refresh list adds header views, so the data rows start at
        // getHeaderViewsCount and the wait needs that many rows plus three.
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3 + list.getHeaderViewsCount());

        RecordedRequest request = server.requests("GetMyCustomerListV1").get(0);
        assertTrue(request.getPath(), request.getPath().contains("sort=abc"));
        ListAdapter adapter = list.getAdapter();
        int h = list.getHeaderViewsCount();
        // A null convertView makes the adapter build a fresh row for each position.
        View row0 = adapter.getView(h, null, list);
        View row1 = adapter.getView(h + 1, null, list);
        View row2 = adapter.getView(h + 2, null, list);
        assertEquals("李四", text(row0, R.id.tv_customer_name));
        assertEquals("新客户", text(row0, R.id.tv_classify));
        assertEquals("王五", text(row1, R.id.tv_customer_name));
        assertEquals("W", text(row1, R.id.tv_classify));
        // Row two has the same letter W as row one, so its heading is hidden; a heading shows only
        // where the group changes.
        assertEquals(View.GONE, row2.findViewById(R.id.tv_classify).getVisibility());
    }

    /**
     * Shared customer with level B and a phone written as its country code, a space and the
     * number.
     */
    private static final String CUSTOMER = "{\"Kid\":2,\"F_Title\":\"王五\",\"F_Sex\":\"先生\",\"F_Level\":\"B\",\"F_Phone\":\"+852 61234567\"}";

    /** A follow-up saved without touching the level keeps the customer's level. */
    @Test
    public void aFollowUpKeepsTheCustomersLevel() throws Exception {
        server.answer("AddCustomerFollow", "{\"Code\":0,\"Data\":null}");
        CustomerDetails customer = new Gson().fromJson(CUSTOMER, CustomerDetails.class);
        ActivityCustomerFollow follow = Robolectric.buildActivity(ActivityCustomerFollow.class, new Intent().putExtra("customer", customer)).setup().get();
        follow.findViewById(R.id.btn_save).performClick();
        TestServer.waitUntil(() -> !server.requests("AddCustomerFollow").isEmpty());
        String path = server.requests("AddCustomerFollow").get(0).getPath();
        // The follow-up puts the level in the request path, whereas the edit below sends its
        // fields in the body.
        assertTrue(path, path.contains("F_Level=B"));
    }

    /** An edit that changes nothing keeps the customer's level and the country code of his first phone. */
    @Test
    public void anEditKeepsTheLevelAndTheFirstPhonesCode() throws Exception {
        server.answer("EditCustomer", "{\"Code\":0,\"Data\":null}");
        CustomerDetails customer = new Gson().fromJson(CUSTOMER, CustomerDetails.class);
        ActivityEditCustomer edit = Robolectric.buildActivity(ActivityEditCustomer.class, new Intent().putExtra("customerdetails", customer)).setup().get();
        edit.findViewById(R.id.btn_submit).performClick();
        TestServer.waitUntil(() -> !server.requests("EditCustomer").isEmpty());
        String body = server.requests("EditCustomer").get(0).getBody().readUtf8();
        // In the form body the "+" is encoded as %2B and the space is dropped, so the phone goes
        // as the code joined directly to the number.
        assertTrue(body, body.contains("F_Phone=%2B85261234567") && body.contains("F_Level=B"));
    }

    /** The customer form's country-code row opens its picker also while no field holds focus. */
    @Test
    public void theCountryCodeRowOpensWithoutAFocusedField() {
        ActivityAddCustomer form = Robolectric.buildActivity(ActivityAddCustomer.class).setup().get();
        // Clicked straight after setup, with no field given focus.
        form.findViewById(R.id.ll_phone1).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_country_code_popup).getVisibility());
    }

    @Test
    public void theCouponsOfACustomer() throws Exception {
        server.answer("apibroker/v4/vouchers", "{\"Code\":0,\"Data\":{\"items\":[{\"customerUserName\":\"李四\","
                + "\"voucherStatus\":\"customer_pay\",\"buildingName\":\"阳光苑\",\"buildingNo\":\"3\",\"houseUnit\":\"2\","
                + "\"houseNo\":\"301\",\"customerAmount\":2000}]}}");
        // A bare activity acts as the caller, so the intent that CouponListActivity.start sends
        // can be captured and handed to the coupon screen's controller.
        android.app.Activity chat = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CouponListActivity.start(chat, 5, "李四", "nim5", "13900000001");
        Intent intent = shadowOf(chat).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<CouponListActivity> controller = Robolectric.buildActivity(CouponListActivity.class, intent);
        CouponListActivity screen = controller.setup().get();
        RecyclerView list = screen.findViewById(R.id.xRecyclerView);
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // The customer id given to start (5) becomes the customerUserId of the request.
        assertTrue(server.requests("apibroker/v4/vouchers").get(0).getPath().contains("customerUserId=5"));
        // Waits until the list has laid out and shows a child, so the adapter has its data before
        // rows are bound by hand.
        TestServer.waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).isShown() && list.getHeight() > 0);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binds the last position, which holds the one coupon answered, into a new holder of that
        // position's view type.
        int position = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        assertEquals("李四", text(holder.itemView, R.id.tv_customer_name));
        assertEquals("待客户支付", text(holder.itemView, R.id.tv_status));
        // The building name, building number, unit and room are joined, each followed by its unit
        // word.
        assertEquals("阳光苑3幢2单元301室", text(holder.itemView, R.id.tv_building_name));
        // The amount of 2000 is shown with two decimals and the yuan suffix.
        assertEquals("2000.00元", text(holder.itemView, R.id.tv_amount));
        // closed, so that it no longer hears the events of later tests (a coupon added reloads its list)
        controller.pause().stop().destroy();
    }

    /** On a device whose language writes a decimal comma, the buildings to recommend show their score. */
    @Test
    public void recommendableBuildingsListUnderADecimalComma() throws Exception {
        server.answer("GetRecommendBuildingList", "{\"Code\":0,\"Data\":[{\"buildingId\":2001,\"buildingName\":\"金茂府\",\"displayScore\":9.0}]}");
        java.util.Locale saved = java.util.Locale.getDefault();
        // German formatting writes a decimal comma, so a score formatted by the default locale
        // would come out as "9,0", not the expected "9.0".
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            RecommendedProductsActivity screen = Robolectric.buildActivity(RecommendedProductsActivity.class).setup().get();
            ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_customer)).getRefreshableView();
            TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("9.0", text(row, R.id.ratingBarCount));
        } finally {
            java.util.Locale.setDefault(saved);
        }
    }

    @Test
    public void theProfileShowsTheBroker() {
        ActivityMyInformation screen = Robolectric.buildActivity(ActivityMyInformation.class).setup().get();
        // Both values come from the broker that TestLogin stored in setUp.
        assertEquals("13800000000", ((OptionsView) screen.findViewById(R.id.op_phone)).getRightText());
        assertEquals("上海", ((OptionsView) screen.findViewById(R.id.op_city)).getRightText());
    }

    /** The country picker lists the codes as the launcher stores them, and hands the chosen one back. */
    @Test
    public void theCountryPickerHandsBackTheChosenCode() {
        // The country list is stored as a JSON array in preferences, as the launcher saves it;
        // there is only the one entry here.
        com.common.support.utils.PreferencesUtil.getInstanceWithDefaultContext()
                .setCountryCode("[{\"moduleType\":1,\"country\":\"英国\",\"countryCode\":\"44\"}]");
        ActivityCountryCode picker = Robolectric.buildActivity(ActivityCountryCode.class, new Intent()).setup().get();
        // Confirming without choosing hands back the only entry, with "+" put before its code.
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("+44", shadowOf(picker).getResultIntent().getStringExtra("countrycode"));
    }

    @Test
    public void aWebPageOpensItsAddress() {
        // The address is given without a scheme.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWebView.class)
                .putExtra("url", "localhost:8080/agreement/").putExtra("title", "协议");
        ActivityWebView screen = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
        WebView web = findWebView(screen.getWindow().getDecorView());
        assertEquals("http://localhost:8080/agreement/", shadowOf(web).getLastLoadedUrl());
        // The screen appends " TopsV5" to the WebView's user agent.
        assertTrue(web.getSettings().getUserAgentString().contains(" TopsV5"));
    }

    /**
     * Searches the view tree depth-first and returns the first WebView it finds, or null if there
     * is none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
