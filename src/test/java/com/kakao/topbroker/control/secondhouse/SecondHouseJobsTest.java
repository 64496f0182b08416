/*
 * Robolectric tests of the second-hand and rent listing screens, each driven by answers registered
 * on the shared test server. The request bodies the screens send are then checked with sent or
 * server.requests. Draft state lives in two places: the JSON saved under DRAFT, and the
 * SecondHouseUtils singleton. Tests that fill the singleton clear it at the end so later tests
 * start without a listing. Rows inside RecyclerViews are clicked through clickRowIn, which finds
 * the row that owns a piece of text.
 */
package com.kakao.topbroker.control.secondhouse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvono.dorvono.utils.AbSharedUtil;
import com.kakao.common.view.CustomizeFormView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.main.activity.SecondHouseListActivity;
import com.kakao.topbroker.control.main.activity.VillageListActivity;
import com.kakao.topbroker.control.secondhouse.utils.SecondHouseUtils;
import com.kakao.topbroker.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SecondHouseJobsTest extends ScreenTest {

    /**
     * Key the draft JSON is saved under. Tests write it before starting the guide screen, and its
     * state is checked from what the screen shows at start.
     */
    private static final String DRAFT = "SecondHouseUtils6.0";
    /**
     * A bare field list with no braces, so tests can append more fields and then wrap the result
     * in braces.
     */
    private static final String INFO = "\"villageName\":\"阳光小区\",\"villageId\":5,\"roomTypeStructureCode\":\"1\",\"roomTypeStructureLabel\":\"平层\","
            + "\"propertyTypeCode\":\"2\",\"buildingArea\":90.5,\"totalPrice\":300,\"roomCount\":2,\"sellPoint\":\"南北通透\"";

    /** A listing's steps open in order: pictures only after the information, publishing only after both. */
    @Test
    public void listingStepsAreGated() throws Exception {
        // Started before this test writes any draft, so no step past the information step is open.
        SecondHouseGuideActivity empty = start(SecondHouseGuideActivity.class, intent(SecondHouseGuideActivity.class));
        assertFalse(empty.findViewById(R.id.rl_pic_video).isEnabled());
        assertFalse(empty.findViewById(R.id.tv_publish).isEnabled());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_info_start).getVisibility());

        // The information fields alone enable pictures. Cooperation and publish stay disabled, as
        // the next lines check.
        AbSharedUtil.putString(DRAFT, "{" + INFO + "}");
        SecondHouseGuideActivity info = start(SecondHouseGuideActivity.class, intent(SecondHouseGuideActivity.class));
        assertTrue(info.findViewById(R.id.rl_pic_video).isEnabled());
        assertEquals(View.VISIBLE, info.findViewById(R.id.img_info_select).getVisibility());
        assertFalse(info.findViewById(R.id.rl_cooperation).isEnabled());
        assertFalse(info.findViewById(R.id.tv_publish).isEnabled());
    }

    /** A complete listing without cooperation is published, opens the success page and leaves no draft. */
    @Test
    public void listingIsPublished() throws Exception {
        server.answer("houseSecond/addHouseSecond", ok("4321"));
        // Adds isOpen 0 and one picture to the information, which is enough to enable publishing.
        AbSharedUtil.putString(DRAFT, "{" + INFO + ",\"isOpen\":0,\"pictures\":[{\"url\":\"http://localhost:8080/p1.jpg\"}]}");
        SecondHouseGuideActivity activity = start(SecondHouseGuideActivity.class, intent(SecondHouseGuideActivity.class));
        assertTrue(activity.findViewById(R.id.tv_publish).isEnabled());
        click(activity.findViewById(R.id.tv_publish));
        String body = sent("houseSecond/addHouseSecond");
        assertTrue(body, body.contains("\"villageName\":\"阳光小区\"") && body.contains("\"totalPrice\":300") && body.contains("p1.jpg"));
        Intent success = waitForStart(activity, SecondHouseSuccessActivity.class);
        // The server's body 4321 reaches the success page as a long "id" extra. The default of 0
        // keeps a missing extra from passing.
        assertEquals(4321L, success.getLongExtra("id", 0));
        // The default "x" differs from the expected "", so a read that falls back to the default
        // fails this check.
        assertEquals("", AbSharedUtil.getString(DRAFT, "x"));
        // Clears the singleton so the next test does not inherit this listing.
        SecondHouseUtils.getInstance().clearSecondHouseItem();
    }

    /** A whole-let listing is edited and saved: its form asks for the room structure, not for a shared let's room. */
    @Test
    public void rentListingIsEdited() throws Exception {
        // The rent-type dictionary gets its own two-entry answer, and every other dictionary type
        // gets an empty list.
        server.answer("getDictionaryByItemType/rentType", ok("[{\"itemValue\":\"1\",\"itemLabel\":\"整租\"},{\"itemValue\":\"2\",\"itemLabel\":\"合租\"}]"));
        server.answer("getDictionaryByItemType", ok("[]"));
        server.answer("houseRent/getHouseRentDetail/77", ok("{\"id\":77,\"villageName\":\"建业里\",\"rentType\":1,"
                + "\"roomTypeStructureLabel\":\"平层\",\"roomTypeStructureCode\":\"1\",\"decorateStatus\":\"精装\",\"payTypeLabel\":\"押一付三\","
                + "\"periodLabel\":\"一年\",\"roomCount\":2,\"hallCount\":1,\"toiletCount\":1,\"area\":70,\"price\":8000,"
                + "\"houseDesc\":\"采光好\",\"isOpen\":0,\"pictures\":[{\"url\":\"http://localhost:8080/p1.jpg\",\"intro\":\"卧室\"}]}"));
        server.answer("houseRent/editHouseRent", ok("true"));
        // The id extra 77 matches the detail path answered above.
        RentHouseEditActivity activity = start(RentHouseEditActivity.class, intent(RentHouseEditActivity.class).putExtra("id", 77L));
        // the form comes with the listing's detail, its rent type once the rent types have come
        waitForText(activity, "整租");
        click(activity.findViewById(R.id.tv_complete));
        String body = sent("houseRent/editHouseRent");
        // The id and price in the saved body come from the loaded detail, not from anything typed.
        assertTrue(body, body.contains("\"id\":77") && body.contains("\"price\":8000"));
    }

    /** A listing's complete button does nothing while its detail has not come. */
    @Test
    public void listingWaitsForItsDetail() throws Exception {
        // No answers are registered in this test, so both screens are started and clicked with no
        // detail having arrived.
        RentHouseEditActivity rent = start(RentHouseEditActivity.class, intent(RentHouseEditActivity.class).putExtra("id", 77L));
        click(rent.findViewById(R.id.tv_complete));
        SecondHouseEditActivity second = start(SecondHouseEditActivity.class, intent(SecondHouseEditActivity.class).putExtra("id", 6001L));
        click(second.findViewById(R.id.tv_complete));
        // Checked once, after both screens' complete buttons have been clicked.
        assertTrue(server.requests("editHouse").isEmpty());
    }

    /** A rent listing whose floor is not given keeps its total floors when it is saved. */
    @Test
    public void rentListingKeepsItsTotalFloors() throws Exception {
        server.answer("getDictionaryByItemType/rentType", ok("[{\"itemValue\":\"1\",\"itemLabel\":\"整租\"}]"));
        server.answer("getDictionaryByItemType", ok("[]"));
        // This detail carries totalFloor 6 but no floor field.
        server.answer("houseRent/getHouseRentDetail/77", ok("{\"id\":77,\"villageName\":\"建业里\",\"rentType\":1,"
                + "\"roomTypeStructureLabel\":\"平层\",\"roomTypeStructureCode\":\"1\",\"decorateStatus\":\"精装\",\"payTypeLabel\":\"押一付三\","
                + "\"periodLabel\":\"一年\",\"roomCount\":2,\"hallCount\":1,\"toiletCount\":1,\"area\":70,\"price\":8000,"
                + "\"houseDesc\":\"采光好\",\"isOpen\":0,\"totalFloor\":6,\"pictures\":[{\"url\":\"http://localhost:8080/p1.jpg\"}]}"));
        server.answer("houseRent/editHouseRent", ok("true"));
        RentHouseEditActivity activity = start(RentHouseEditActivity.class, intent(RentHouseEditActivity.class).putExtra("id", 77L));
        waitForText(activity, "整租");
        click(activity.findViewById(R.id.tv_complete));
        String body = sent("houseRent/editHouseRent");
        // The 6 loaded from the detail must survive into the saved body even though no floor was
        // given.
        assertTrue(body, body.contains("\"totalFloor\":6"));
    }

    /** With cooperation open, the owner's phone is typed after its country code. */
    @Test
    public void cooperationFormOpens() throws Exception {
        // The phone value holds a country code and a number separated by a space. The screen shows
        // "+852" apart from the number.
        AbSharedUtil.putString(DRAFT, "{" + INFO + ",\"isOpen\":1,\"customerPhone\":\"+852 61234567\"}");
        // The cooperation screen is started after the draft has been loaded into the singleton,
        // which is where the listing comes from.
        SecondHouseUtils.getInstance().setSecondHouseItem(SecondHouseUtils.getInstance().loadDraft());
        SecondHouseCooperationActivity activity = start(SecondHouseCooperationActivity.class, intent(SecondHouseCooperationActivity.class));
        assertEquals("+852", ((TextView) activity.findViewById(R.id.countryCodeTv)).getText().toString());
        View code = activity.findViewById(R.id.ll_country_code);
        CustomizeFormView phone = (CustomizeFormView) activity.findViewById(R.id.form_owner_phone);
        // The width is checked to be above zero first, so the margin check below cannot pass as 0
        // equals 0.
        assertTrue(code.getWidth() > 0);
        // The phone field's left margin equals the country-code box's width, which places the
        // typed number right after the code.
        assertEquals(code.getWidth(), ((ViewGroup.MarginLayoutParams) phone.getEdtContent().getLayoutParams()).leftMargin);
        SecondHouseUtils.getInstance().clearSecondHouseItem();
    }

    /** Other brokers' listings are narrowed to a district's block picked from the city's tree of districts. */
    @Test
    public void marketIsNarrowedToABlock() throws Exception {
        // A three-level tree: city 1 holds district 11, which holds block 111. Picking both lower
        // levels should send districtIds [11] and blockIds [111].
        server.answer("getDistrictList", ok("[{\"regionId\":1,\"regionName\":\"上海\",\"subRegions\":[{\"regionId\":11,\"regionName\":\"浦东新区\","
                + "\"subRegions\":[{\"regionId\":111,\"regionName\":\"前滩\"}]}]}]"))
                .answer("getHouseSecondList", ok("{\"count\":1,\"items\":[{\"id\":6001,\"displayName\":\"仁恒河滨城 3室2厅2卫\",\"totalPrice\":10800000}]}"))
                .answer("getDictionaryByItemType", ok("[]"));
        SecondHouseListActivity market = start(SecondHouseListActivity.class, intent(SecondHouseListActivity.class));
        waitForText(market, "仁恒河滨城");
        View pop = popupShowing(market.findViewById(R.id.view_city), "浦东新区");
        // District first, then block, because the block row is looked up inside the same popup
        // after the district has been chosen.
        clickRowIn(pop, "浦东新区");
        clickRowIn(pop, "前滩");
        click(findText(pop, "确定"));
        // The first request is the initial load without a filter, so the test waits for a second
        // request and reads that one.
        TestServer.waitUntil(() -> server.requests("getHouseSecondList").size() > 1);
        String body = server.requests("getHouseSecondList").get(1).getBody().readUtf8();
        assertTrue(body, body.contains("\"districtIds\":[11]") && body.contains("\"blockIds\":[111]"));
        // The chosen block's name is shown on the market screen after confirming.
        assertTrue(shows(market, "前滩"));
    }

    /**
     * Walks up from the view showing the text to the RecyclerView's direct child, which is the row
     * itself, and clicks that row. The text must sit inside a RecyclerView. Otherwise the walk
     * climbs past the root view, and the cast of a parent that is not a View fails.
     */
    private static void clickRowIn(View root, String text) {
        View row = findText(root, text);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /** The villages are listed with their listings for sale and for rent; a village opens its page. */
    @Test
    public void villageOpensItsPage() throws Exception {
        server.answer("getVillageList", ok("{\"count\":1,\"items\":[{\"id\":4003,\"name\":\"汇翠花园\",\"district\":\"徐汇区\",\"block\":\"徐家汇\","
                + "\"houseSecondCount\":1,\"houseRentCount\":2,\"url\":\"http://localhost:8080/buildingurl/?villageId=4003\"}]}"))
                .answer("getDistrictList", ok("[]")).answer("getDictionaryByItemType", ok("[]"));
        VillageListActivity villages = start(VillageListActivity.class, intent(VillageListActivity.class));
        waitForText(villages, "汇翠花园");
        // The two counts in the answer, 1 for sale and 2 for rent, are expected in a single line
        // of text.
        assertTrue(shows(villages, "在售1套 · 在租2套"));
        clickRow(villages, "汇翠花园");
        Intent page = nextStarted(villages);
        // The extras are turned into a string so that the village's url can be found in whichever
        // extra carries it.
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("buildingurl/?villageId=4003"));
    }
}
