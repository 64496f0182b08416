/*
 * Screen tests for the micro store: its house list and search, the search history, the store tab's
 * entries under page rights, the add-house sheet, the tab reorder dialog, adding a building from
 * the building list, the visitor record, the visit path and the share popup. Tests script server
 * answers by path fragment. They start screens with start(), or with a Robolectric
 * ActivityController where a screen must be paused, resumed or destroyed along the way. Waits poll
 * with TestServer.waitUntil until a view, toast or request appears. clickItem and button are local
 * helpers for an adapter item's click and for a view found by its exact text.
 */
package com.kakao.topbroker.control.microstore;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.customer.activity.ActMyCustomerList;
import com.kakao.topbroker.control.main.activity.ActAllBuildList;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.control.microstore.activity.MicroStoreSearchActivity;
import com.kakao.topbroker.control.microstore.activity.MyMicroStoreHouseActivity;
import com.kakao.topbroker.control.microstore.activity.VisitorVisitPathActivity;
import com.kakao.topbroker.control.microstore.activity.WechatVisitorRecordActivity;
import com.kakao.topbroker.control.microstore.widget.SharePopWindow;
import com.kakao.topbroker.control.secondhouse.SecondHouseGuideActivity;

import com.kakao.topbroker.testing.TestServer;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MicroStoreJobsTest extends ScreenTest {

    /** The micro store lists its new houses; its search finds among them by name. */
    @Test
    public void storeHousesAreListedAndSearched() throws Exception {
        // Two houses: only the first carries an online status and a page address, which its tap
        // must open.
        server.answer("getBuildingVdianList", ok("{\"count\":2,\"items\":[{\"id\":21,\"name\":\"金茂府\",\"onlineStatus\":1,"
                + "\"url\":\"http://localhost:8080/b/21\"},{\"id\":22,\"name\":\"中海府\"}]}"));
        MyMicroStoreHouseActivity activity = start(MyMicroStoreHouseActivity.class, intent(MyMicroStoreHouseActivity.class));
        // The list load must ask for page 1 with a page size of 500 in category 1 before the list
        // is read.
        request("getBuildingVdianList?pageIndex=1&pageSize=500&category=1");
        // the first tab's list (the next tab, listed by the same answer, may come first)
        final View list = activity.getSupportFragmentManager().getFragments().get(0).getView();
        TestServer.waitUntil(() -> findText(list, "金茂府") != null);
        assertTrue(findText(list, "中海府") != null);
        // a house of the store opens its page
        View house = findText(list, "金茂府");
        // The name's text view takes no clicks, so climb to the clickable row that holds the
        // listener.
        while (!house.isClickable()) {
            house = (View) house.getParent();
        }
        click(house);
        assertEquals("http://localhost:8080/b/21", waitForStart(activity, ActivityWebView.class).getStringExtra("url"));

        click(list.findViewById(R.id.rl_goto_search));
        Intent search = waitForStart(activity, MicroStoreSearchActivity.class);
        // Robolectric records a started activity without launching it, so the search screen is
        // started here from the recorded intent.
        MicroStoreSearchActivity page = start(MicroStoreSearchActivity.class, search);
        ((EditText) page.findViewById(R.id.edt_search)).setText("金茂");
        // Idling runs the work the text change posted. The filtered list must keep the match and
        // drop the other house.
        idle();
        waitForText(page, "金茂府");
        assertTrue(!shows(page, "中海府"));
    }

    /** A search made in the store and closed is in its history when the search opens again. */
    @Test
    public void storeSearchKeepsItsHistory() throws Exception {
        server.answer("getBuildingVdianList", ok("{\"count\":1,\"items\":[{\"id\":21,\"name\":\"金茂府\",\"onlineStatus\":1}]}"));
        MyMicroStoreHouseActivity activity = start(MyMicroStoreHouseActivity.class, intent(MyMicroStoreHouseActivity.class));
        final View list = activity.getSupportFragmentManager().getFragments().get(0).getView();
        TestServer.waitUntil(() -> findText(list, "金茂府") != null);
        click(list.findViewById(R.id.rl_goto_search));
        Intent search = waitForStart(activity, MicroStoreSearchActivity.class);
        // A controller instead of start() lets the screen go through pause, stop and destroy, the
        // close after which the query must be in the history.
        ActivityController<MicroStoreSearchActivity> page = Robolectric.buildActivity(MicroStoreSearchActivity.class, search).setup();
        ((EditText) page.get().findViewById(R.id.edt_search)).setText("金茂");
        idle();
        page.pause().stop().destroy();

        // The same intent opens a fresh search screen, whose history must show the earlier query.
        MicroStoreSearchActivity again = start(MicroStoreSearchActivity.class, search);
        waitForText(again, "金茂");
    }

    /** The micro store tab's entries follow the page rights of the broker's identity: a page it may not open shows the tip
     * and opens nothing, one that it may opens. */
    @Test
    public void entriesFollowThePageRights() throws Exception {
        broker("{\"identityState\":\"freePass\"}");   // a broker on his own, no outlet bound yet
        // Both entries need login. The first is refused for this identity and the second is
        // allowed.
        server.answer("weidian-operation", ok("{\"labelDetailVOs\":[{\"labelName\":\"我的合作\",\"labelType\":34,\"isNeedLogin\":true},"
                + "{\"labelName\":\"我的客源\",\"labelType\":32,\"isNeedLogin\":true}]}"));
        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("pos", 2).putExtra("delayTime", 0));
        waitForText(home, "我的合作");

        clickRow(home, "我的合作");
        // The refusal is a dialog holding the tip text.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip != null && tip.isShowing());
        assertTrue(findText(tip.getWindow().getDecorView(), "绑定门店编码后可使用该功能") != null);
        // Drains every recorded start; one with a component would be a page opened despite the
        // refusal.
        for (Intent next; (next = nextStarted(home)) != null; ) {
            assertNull(next.getComponent());   // only the home's permission requests
        }

        // Confirm must close the tip before the allowed entry is tried, which then must open the
        // customer list.
        click(findText(tip.getWindow().getDecorView(), home.getString(R.string.sys_affirm)));
        assertFalse(tip.isShowing());
        clickRow(home, "我的客源");
        waitForStart(home, ActMyCustomerList.class);
    }

    /** Adding a house offers its kinds in the bottom dialog; the second-hand one opens its form. */
    @Test
    public void addingAHouseOffersItsKinds() throws Exception {
        MyMicroStoreHouseActivity activity = start(MyMicroStoreHouseActivity.class,
                intent(MyMicroStoreHouseActivity.class).putExtra("isShowAddActionSheet", true));
        idle();
        View item = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "二手房");
        // The kinds sit in a RecyclerView, so climb to its direct child, the row that takes the
        // click.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        click(item);
        waitForStart(activity, SecondHouseGuideActivity.class);
    }

    /** A tab held down in the reorder dialog floats where it lies, though the finger's events were handed back after use. */
    @Test
    public void heldTabFloatsWhereItLies() throws Exception {
        MyMicroStoreHouseActivity activity = start(MyMicroStoreHouseActivity.class, intent(MyMicroStoreHouseActivity.class));
        click(activity.findViewById(R.id.tv_adjust));
        com.common.support.view.DragGrid grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        View tab = grid.getChildAt(1);
        long t = android.os.SystemClock.uptimeMillis();
        // the finger down on the tab, then a tremble of 4 px; each event is recycled once dispatched, as the framework does
        for (int i = 0; i < 2; i++) {
            // Down at the tab's centre, then a move 4 px right. With left 0 and width 100, the x
            // values are 50 and 54.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(t, t, i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : android.view.MotionEvent.ACTION_MOVE, tab.getLeft() + tab.getWidth() / 2f + 4 * i, tab.getTop() + tab.getHeight() / 2f, 0);
            grid.dispatchTouchEvent(event);
            event.recycle();
        }
        // A second of idle time lets the long-press timeout elapse while the finger stays down, so
        // the grid can start its drag and set up the floating copy.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // dragLayoutParams is private, so reflection reads it. Its x must equal the tab's left
        // edge, with the copy lying exactly over the tab even though the touch events were
        // recycled.
        java.lang.reflect.Field overlay = com.common.support.view.DragGrid.class.getDeclaredField("dragLayoutParams");
        overlay.setAccessible(true);
        assertEquals(tab.getLeft(), ((android.view.WindowManager.LayoutParams) overlay.get(grid)).x);
    }

    /** A building long pressed in the list and confirmed goes into the store; the store, shown again, lists anew. */
    @Test
    public void buildingAddedFromTheListReloadsTheStore() throws Exception {
        // The store starts empty and the favorite call succeeds. The building list holds one
        // building, id 21, not yet in favorites.
        server.answer("getBuildingVdianList", ok("{\"count\":0,\"items\":[]}"))
                .answer("collectionBuildingV3", ok("true"))
                .answer("getNewHouseList", ok("{\"count\":1,\"items\":[{\"id\":21,\"name\":\"金茂府\",\"houseType\":1,\"isFavor\":false}]}"));
        // A controller instead of start() lets the store be paused while the list is in front and
        // resumed afterwards.
        ActivityController<MyMicroStoreHouseActivity> store = Robolectric.buildActivity(MyMicroStoreHouseActivity.class,
                intent(MyMicroStoreHouseActivity.class)).setup();
        try {
            request("getBuildingVdianList?pageIndex=1&pageSize=500&category=1");
            // Counts the store loads made so far; each request holding category=1 is one load.
            int loads = server.requests("category=1").size();
            store.pause();

            ActAllBuildList list = start(ActAllBuildList.class, intent(ActAllBuildList.class).putExtra("buildingSource", 0));
            waitForText(list, "金茂府");
            View row = findText(list.getWindow().getDecorView(), "金茂府");
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // The long press offers to add the building through a confirm dialog.
            row.performLongClick();
            idle();
            // Matching on the full text picks the confirm button rather than any message text
            // around it.
            click(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.sys_affirm)));
            String body = sent("collectionBuildingV3");
            // The favorite call must name building 21 and flip isFavor from the listed false to
            // true.
            assertTrue(body, body.contains("\"buildingId\":21") && body.contains("\"isFavor\":true"));
            TestServer.waitUntil(() -> list.getString(R.string.micro_store_added).equals(toast()));

            store.resume();
            // Resuming must trigger a new store load, seen as strictly more category=1 requests
            // than were counted before the pause.
            TestServer.waitUntil(() -> server.requests("category=1").size() > loads);
        } finally {
            // The finally tears the store down even when an assertion fails, so its activity does
            // not outlive the test.
            store.pause().stop().destroy();
        }
    }

    /** A share's visitor record shares its house again by the type the server gave it, and a visit opens its path. */
    @Test
    public void visitorRecordSharesItsHouseAndOpensAVisitPath() throws Exception {
        // One share of house 2002 with type 1, one visitor and one visit, id 31. A second answer
        // gives the share data for that house.
        server.answer("getHouseShareDetailById/9001", ok("{\"houseShareId\":9001,\"houseId\":2002,\"houseName\":\"中海建国里\","
                + "\"houseType\":1,\"originalHouseType\":\"1\",\"onlineStatus\":1,\"totalViewNum\":5,\"todayViewNum\":0,"
                + "\"createTime\":\"2025-05-20 10:00:00\",\"houseShareVisiterListDTOS\":[{\"openId\":\"wx-1\",\"nickName\":\"李先生\","
                + "\"maxVisitCount\":3,\"maxVisitTime\":180,\"houseShareVisitDetailDTOS\":[{\"houseShareVisitDetailId\":31,"
                + "\"visitTime\":180,\"createTime\":\"2025-05-21 20:15:00\"}]}]}"))
                .answer("houseshare/house", ok("{\"resourceId\":2002,\"projectName\":\"中海建国里\",\"shareContent\":\"老西门地铁上盖\","
                        + "\"shareURL\":\"http://localhost:8080/b/2002\"}"));
        WechatVisitorRecordActivity record = start(WechatVisitorRecordActivity.class,
                intent(WechatVisitorRecordActivity.class).putExtra("house_id_key", 9001));
        waitForText(record, "李先生");

        click(record.findViewById(R.id.tv_share));
        // The share tap must ask for the share data by the record's houseId and the type from the
        // answer.
        assertTrue(request("houseshare/house").getPath(), request("houseshare/house").getPath().contains("resourceId=2002&houseType=1"));
        // The share panel is a popup window shown asynchronously, so the test polls for the latest
        // popup.
        TestServer.waitUntil(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View panel = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickItem(panel, "微信好友");
        // The share library's last shown share must carry the projectName as title and the
        // shareURL as url.
        assertEquals("中海建国里", OnekeyShare.lastShown().get("title"));
        assertEquals("http://localhost:8080/b/2002", OnekeyShare.lastShown().get("url"));

        // The visit row shows its createTime as month/day and time; climb from it to the clickable
        // row.
        View visit = findText(record.getWindow().getDecorView(), "05/21 20:15:00");
        while (!visit.isClickable()) {
            visit = (View) visit.getParent();
        }
        click(visit);
        // The visit's id 31 must travel as a long extra; a missing extra would read as the default
        // 0 and fail.
        assertEquals(31L, waitForStart(record, VisitorVisitPathActivity.class).getLongExtra("house_share_visit_id_key", 0));
    }

    /** A visit path that the server answers without data stays open, and its house name then opens nothing. */
    @Test
    public void visitPathWithoutDataOpensNothing() throws Exception {
        // The answer succeeds but holds null data.
        server.answer("getHouseShareList/31", ok("null"));
        VisitorVisitPathActivity path = start(VisitorVisitPathActivity.class,
                intent(VisitorVisitPathActivity.class).putExtra("house_share_visit_id_key", 31L));
        final RecyclerView list = (RecyclerView) path.findViewById(R.id.xRecyclerView);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() > 0);   // the empty view, once answered
        click(path.findViewById(R.id.tv_building_name));
        // The house name tap opens nothing: no further activity was recorded.
        assertNull(nextStarted(path));
    }

    /** A visit whose parent visit the record doesn't hold stays in the record. */
    @Test
    public void visitorRecordKeepsAVisitWithoutItsParent() throws Exception {
        // The second visit, 32, names parent 30, which is not among the record's visits.
        server.answer("getHouseShareDetailById/9001", ok("{\"houseShareId\":9001,\"houseId\":2002,\"houseName\":\"中海建国里\","
                + "\"houseType\":1,\"onlineStatus\":1,\"createTime\":\"2025-05-20 10:00:00\",\"houseShareVisiterListDTOS\":[{"
                + "\"openId\":\"wx-1\",\"nickName\":\"李先生\",\"houseShareVisitDetailDTOS\":[{\"houseShareVisitDetailId\":31,"
                + "\"createTime\":\"2025-05-21 20:15:00\"},{\"houseShareVisitDetailId\":32,\"parentHouseShareVisitDetailId\":30,"
                + "\"createTime\":\"2025-05-22 09:40:00\"}]}]}"));
        WechatVisitorRecordActivity record = start(WechatVisitorRecordActivity.class,
                intent(WechatVisitorRecordActivity.class).putExtra("house_id_key", 9001));
        waitForText(record, "李先生");
        // That visit still gets its own row, the time followed by 浏览.
        assertTrue(findText(record.getWindow().getDecorView(), "05/22 09:40:00 浏览") != null);
    }

    /**
     * Clicks a list or grid item as a tap would. Climbs from the view with the text to the
     * AdapterView's direct child, then fires performItemClick with its position and id so the
     * AdapterView's item listener runs, and idles.
     */
    private static void clickItem(View root, String text) {
        View item = findText(root, text);
        while (!(item.getParent() instanceof android.widget.AdapterView)) {
            item = (View) item.getParent();
        }
        android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) item.getParent();
        int position = grid.getPositionForView(item);
        grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
        idle();
    }

    /** The shown view whose text is {@code text} (a dialog's button, whose message may hold the same word). */
    private static View button(View v, String text) {
        // contentEquals compares the whole CharSequence, styled text included, so a view whose
        // text only contains the word does not match.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        // Searches depth first, children in order. The first match wins, and null comes back when
        // no view matches.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = button(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The popup's post view closes it and opens the post that it names. */
    @Test
    public void thePopupsPostViewOpensThePost() throws Exception {
        MyMicroStoreHouseActivity activity = start(MyMicroStoreHouseActivity.class, intent(MyMicroStoreHouseActivity.class));
        // An anonymous subclass of the popup, shown over the screen's decor view at 0, 0.
        SharePopWindow popup = new SharePopWindow(activity) {
        };
        popup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        click(popup.getContentView().findViewById(R.id.tv_post_detail));
        assertFalse(popup.isShowing());
        // The popup is built with no post id passed in, so this id comes from the popup itself.
        // The tap must close it and start the post screen with exactly this id.
        assertEquals("3032666", waitForStart(activity, ActivityPostDetail.class).getStringExtra("id"));
    }
}
