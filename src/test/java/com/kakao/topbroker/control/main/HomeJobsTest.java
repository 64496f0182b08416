/*
 * Robolectric tests of the home screen and the screens it opens: the labels and banner, a
 * building's page, the region filter, both searches, the city choice, the overseas estates and the
 * workbench's visitors. Each test first stubs the test server's answers by a fragment of the
 * request path. It then starts a screen, waits for a text the answer puts on it, and acts on
 * views. It checks the activity the screen starts next or the request the server recorded. The
 * server and the helpers come from the shared base class; the picked city is kept in preferences,
 * so its test clears it afterwards.
 */
package com.kakao.topbroker.control.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.support.utils.PreferencesUtil;
import com.kakao.common.banner.ConvenientBanner;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.customer.activity.ActMyCustomerList;
import com.kakao.topbroker.control.main.activity.ActAllBuildList;
import com.kakao.topbroker.control.main.activity.ActSearchAllBuild;
import com.kakao.topbroker.control.main.activity.ActSelectCity;
import com.kakao.topbroker.control.main.activity.BlurrySearchHomeActivity;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.kakao.topbroker.control.main.activity.BuildingDynamicActivity;
import com.kakao.topbroker.control.main.activity.EstateActivity;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the home page: its labels and banner, the new buildings and their filters, a building, the search, the city, the estates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest extends ScreenTest {

    /** Clicks the row of a list (a RecyclerView's child) under {@code root} that shows {@code text}. */
    private static void clickRow(View root, String text) {
        // The text must lie inside a RecyclerView, because the climb stops only when the parent is
        // one; the row's item view is clicked, not the inner text, so the adapter's row listener
        // fires.
        View v = findText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** A label marked hot or new shows its badge over its icon, another none; each page of the banner sizes its own picture; the banner opens its building. */
    @Test
    public void labelsShowTheirBadgesAndTheBannerOpensItsBuilding() throws Exception {
        // Three labels, one flagged hot, one flagged new and one with neither flag, plus two
        // banner pages with different jump types; only the page of jump type 1 names the building
        // 2001 that the last assertion expects.
        server.answer("getLandingFirstPage", ok("{\"labelDetailVOs\":[{\"labelName\":\"新房\",\"labelType\":1,\"isHot\":true},"
                + "{\"labelName\":\"二手房\",\"labelType\":7},{\"labelName\":\"地图找房\",\"labelType\":25,\"isNew\":true}],"
                + "\"nationalAdvertisementVOs\":[{\"advertisementName\":\"金茂府 火热认购中\",\"keepSeconds\":5,\"jumpUrl\":\"2001\",\"jumpType\":1},"
                + "{\"advertisementName\":\"新房资讯\",\"keepSeconds\":5,\"jumpUrl\":\"5001\",\"jumpType\":9}]}"));
        // Every start of the home in these tests passes delayTime as 0.
        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("delayTime", 0));
        // The last label is awaited, so all three grid rows exist before they are searched.
        waitForText(home, "地图找房");
        View grid = home.findViewById(R.id.recycle_view_pager);
        for (String label : new String[]{"新房", "二手房", "地图找房"}) {
            View row = findText(grid, label);
            // Same climb as clickRow, up to the row that holds both the label and its badge view.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // The label with no flag expects INVISIBLE, not GONE, so the row keeps the badge's
            // space; the flagged ones expect VISIBLE, and the label is the failure message.
            assertEquals(label, "二手房".equals(label) ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.iv_new).getVisibility());
        }

        // the page shown and its neighbours: each height is set from its own picture's width
        ViewGroup pages = ((ConvenientBanner<?>) home.findViewById(R.id.convenientBanner)).getViewPager();
        // More than one child means the pages kept beside the shown one are checked too, not only
        // the current one.
        assertTrue(pages.getChildCount() > 1);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View icon = pages.getChildAt(i).findViewById(R.id.icon);
            // Each page must set its own height from its own width: with a width of 100 the
            // product is 37.31 and the int cast truncates it to 37, which must equal the height
            // exactly.
            assertEquals("page " + i, (int) (icon.getWidth() * 0.37313432F), icon.getLayoutParams().height);
        }
        // findViewById returns the first icon under the banner in view order; the test expects
        // that click to reach the jump-type-1 page.
        click(home.findViewById(R.id.convenientBanner).findViewById(R.id.icon));
        Intent detail = waitForStart(home, BuildingDetailActivity.class);
        // The jump URL arrives as the text "2001" and must leave as an int extra; the default 0
        // would mean the extra is missing.
        assertEquals(2001, detail.getIntExtra("buildingDetailId", 0));
    }

    /** A building shows its name and the count of its dynamics, which open their list. */
    @Test
    public void aBuildingShowsItsDynamics() throws Exception {
        // The count says 2 while the list holds one dynamic, so the "(2)" found below can only
        // come from dynamicsCount, not from the list's size.
        server.answer("buildingDetail/2001", ok("{\"buildingId\":2001,\"projectId\":2001,\"buildingName\":\"金茂府\",\"avgPriceValue\":6.5,\"avgPriceUnit\":2,"
                + "\"buildingPicVOs\":[],\"phones\":[\"400-820-2001\"],\"roomTypes\":[]}"))
                .answer("buildingDynamic/v2/2001", ok("{\"dynamicsCount\":2,\"dynamics\":[{\"id\":1,\"type\":1,\"createTime\":\"2025-06-01 10:00:00\","
                        + "\"dynamic\":\"本周六加推2号楼\"}]}"));
        BuildingDetailActivity detail = start(BuildingDetailActivity.class, intent(BuildingDetailActivity.class).putExtra("buildingDetailId", 2001));
        // The dynamic's text comes from the second answer, so waiting for it means both requests
        // were answered.
        waitForText(detail, "本周六加推2号楼");
        assertTrue(shows(detail, "金茂府"));
        TextView title = findText(detail.getWindow().getDecorView(), "(2)");
        // The click goes to the parent of the count text, the header that holds it.
        click((View) title.getParent());
        Intent dynamics = waitForStart(detail, BuildingDynamicActivity.class);
        // buildingId and projectId are both 2001, so this check does not tell which of them fills
        // project_id_key.
        assertEquals(2001, dynamics.getIntExtra("project_id_key", 0));
    }

    /** A district and a block picked in the region list filter the new buildings; the city's tree is the server's first region. */
    @Test
    public void newBuildingsAreFilteredByRegion() throws Exception {
        // A tree of three levels: a city with id 1, its district 11201, and that district's block
        // 1120101 whose parentId points back up.
        server.answer("getDistrictList", ok("[{\"regionId\":1,\"regionName\":\"上海\",\"subRegions\":[{\"regionId\":11201,\"parentId\":1,"
                + "\"regionName\":\"浦东新区\",\"subRegions\":[{\"regionId\":1120101,\"parentId\":11201,\"regionName\":\"前滩\"}]}]}]"))
                .answer("getNewHouseList", ok("{\"count\":1,\"items\":[{\"id\":2001,\"name\":\"金茂府\",\"district\":\"浦东新区\",\"block\":\"前滩\"}]}"));
        ActAllBuildList list = start(ActAllBuildList.class, intent(ActAllBuildList.class));
        waitForText(list, "金茂府");

        View content = popupShowing(list.findViewById(R.id.view_city), "浦东新区");
        // The district is picked first so that the block list beside it holds that district's
        // blocks.
        clickRow(content, "浦东新区");
        clickRow(content, "前滩");
        click(content.findViewById(R.id.tv_submit));
        // The first list request comes from opening the screen, so a second one is the request
        // sent after submit.
        TestServer.waitUntil(() -> server.requests("getNewHouseList").size() > 1);
        RecordedRequest last = request("getNewHouseList");
        String body = last.getBody().readUtf8();
        // The ids go out in the JSON body as one-element arrays, a district [11201] and a block
        // [1120101].
        assertTrue(body, body.contains("\"districtIds\":[11201]") && body.contains("\"blockIds\":[1120101]"));
        waitForText(list, "前滩");
    }

    /** A result picked in the search opens its page, and its words are kept in the search's history. */
    @Test
    public void searchKeepsItsHistory() throws Exception {
        server.answer("homePageSearchV2", ok("{\"newHouse\":[{\"matchId\":2001,\"matchName\":\"金茂府\",\"matchInfo\":\"浦东新区\","
                + "\"url\":\"http://localhost:8080/building/2001\"}]}"));
        // startSearch needs an activity to start from; a bare one hosts it, and the intent it
        // starts is captured and started by hand.
        Activity host = start(Activity.class, intent(Activity.class));
        BlurrySearchHomeActivity.startSearch(host, 1);
        Intent intent = nextStarted(host);
        BlurrySearchHomeActivity search = start(BlurrySearchHomeActivity.class, intent);
        ((EditText) search.findViewById(R.id.edt_search)).setText("金茂");
        waitForText(search, "金茂府");
        // The typed text must reach the server in the keyword query parameter of the path.
        assertTrue(request("homePageSearchV2").getPath().contains("keyword=%E9%87%91%E8%8C%82"));
        clickRow(search.getWindow().getDecorView(), "金茂府");
        Intent page = waitForStart(search, ActivityWebView.class);
        assertEquals("http://localhost:8080/building/2001", page.getStringExtra("url"));

        // A second instance from the same intent must show the history, so the history outlives
        // the first instance.
        BlurrySearchHomeActivity again = start(BlurrySearchHomeActivity.class, intent);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history).getVisibility());
        // The history holds the typed words, not the name of the result that was picked.
        assertTrue(findText(again.findViewById(R.id.ry_history), "金茂") != null);
    }

    /** A building found by the building search opens its page with its price. */
    @Test
    public void aSearchedBuildingOpensWithItsPrice() throws Exception {
        server.answer("search/building-list", ok("{\"count\":1,\"items\":[{\"buildingId\":2001,\"buildingName\":\"金茂府\","
                + "\"avgPrice\":\"6.5万元/平米\",\"avgPriceValue\":6.5,\"avgPriceUnit\":2,\"logoPicUrl\":\"http://localhost:8080/logo/2001.png\"}]}"));
        ActSearchAllBuild search = start(ActSearchAllBuild.class, intent(ActSearchAllBuild.class));
        ((EditText) search.findViewById(R.id.edt_search)).setText("金茂");
        // This search runs on a tap on its button after the text is set.
        click(search.findViewById(R.id.fl_search));
        waitForText(search, "金茂府");
        clickRow(search.getWindow().getDecorView(), "金茂府");
        Intent page = waitForStart(search, BuildingDetailActivity.class);
        // The detail screen receives a serialized bean whose price is the answer's avgPrice text,
        // not a value rebuilt from avgPriceValue and avgPriceUnit.
        assertEquals("6.5万元/平米", ((BuildingDetailBean) page.getSerializableExtra("buildingDetail")).getAvgPrice());
    }

    /** The city picked on the home becomes the home's city, and its contents are asked for that city. */
    @Test
    public void theHomeSwitchesItsCity() throws Exception {
        // The finally block resets the city even when an assertion in switchCity fails, so later
        // tests start without a picked city.
        try {
            switchCity();
        } finally {
            // the city picked stays in the preferences, which outlive the test
            PreferencesUtil.getInstanceWithDefaultContext().setSelectCityCode("");
            PreferencesUtil.getInstanceWithDefaultContext().setSelectCityNameCode("");
        }
    }

    private void switchCity() throws Exception {
        // No answers are stubbed here; only the city name and the request path are checked.
        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("delayTime", 0));
        click(home.findViewById(R.id.tv_city_name));
        Intent choose = waitForStart(home, ActSelectCity.class);
        // Feeds the choice back as if the city screen had returned RESULT_OK with city id "113".
        shadowOf(home).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("city_id", "113").putExtra("city_name", "北京"));
        // Lets the home handle the result before its city name is read.
        idle();
        assertEquals("北京", ((TextView) home.findViewById(R.id.tv_city_name)).getText().toString());
        // Its value is dropped: the call is kept for its check that a request whose path carries
        // the picked city's id was made.
        request("selectCityId=113");
    }

    /** The overseas estate lists its hot projects and its destination cities. */
    @Test
    public void theOverseasEstateListsItsProjects() throws Exception {
        server.answer("travel/project", ok("{\"count\":1,\"items\":[{\"buildId\":2301,\"buildName\":\"曼谷素坤逸公寓\",\"cityName\":\"曼谷\","
                + "\"commission\":\"5%\",\"pushCount\":58}]}"))
                .answer("travel/destination", ok("[{\"cityId\":901,\"cityName\":\"曼谷\",\"isVisiable\":true}]"));
        Activity host = start(Activity.class, intent(Activity.class));
        // The 2 passed here must come back as type=2 in the project request's path.
        EstateActivity.start(host, 2);
        EstateActivity estate = start(EstateActivity.class, nextStarted(host));
        waitForText(estate, "曼谷素坤逸公寓");
        assertTrue(request("travel/project").getPath().contains("type=2"));
        // The pushCount of 58 must appear inside the row's text.
        assertTrue(shows(estate, "已推荐58组"));
    }
    /** The workbench's count of visitors opens the visitors of the broker's shares. */
    @Test
    public void theWorkbenchListsTheVisitors() throws Exception {
        server.answer("getWeixinCustomerListV2", ok("{\"totalViewNum\":5,\"weixinCustomerDetailDTOList\":[{\"openId\":\"wx-1\",\"nickName\":\"王女士\","
                + "\"updateTime\":\"2025-05-22 09:40:00\",\"visitTypes\":[\"新房\"],\"sumViewNum\":2}]}"));
        // pos 2 opens the home on the workbench tab, the third of the five tabs.
        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("pos", 2).putExtra("delayTime", 0));
        click(home.findViewById(R.id.rl_visit_people));
        // Robolectric records the started intent without launching it, so the visitor list is
        // started by hand from that intent.
        ActMyCustomerList visitors = start(ActMyCustomerList.class, waitForStart(home, ActMyCustomerList.class));
        waitForText(visitors, "王女士");
        // The list asks for its first page, and page numbers start at 1.
        assertTrue(request("getWeixinCustomerListV2").getPath().contains("pageIndex=1"));
    }
}
