/*
 * Tests the sale and rent house screens and the cooperation flow between brokers, each against the
 * local server inherited from ClubScreenTest on a fixed 360 by 640 dp screen. A test registers
 * answers, starts a screen with an intent, then checks the shown text, the paths and bodies sent,
 * toasts, or the next intent, feeding results back through receiveResult where one screen calls
 * another. Server amounts come in thousandths: a price of 3000000000 is 3 000 000 yuan, shown as
 * 300.0 in units of 10 000 yuan, an area of 89000 is 89.0 m², and a commission rate of 2000 is 2%.
 * cooperation() and editHouse() build the shared answers of the detail and edit tests.
 */
package com.kakao.second;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.kakao.club.ClubScreenTest;
import com.kakao.second.bean.VillageBean;
import com.kakao.second.cooperation.CancelCooperationActivity;
import com.kakao.second.cooperation.ComplaintAddActivity;
import com.kakao.second.cooperation.ComplaintFinishActivity;
import com.kakao.topbroker.testing.TestServer;
import org.robolectric.shadows.ShadowDialog;
import com.kakao.second.cooperation.CooperationDetailActivity;
import com.kakao.second.cooperation.CooperationListActivity;
import com.kakao.second.cooperation.CooperationQrCodeActivity;
import com.kakao.second.cooperation.OrderCommentActivity;
import com.kakao.topbroker.testing.TestLogin;
import com.kakao.second.cooperation.CooperationRecordActivity;
import com.kakao.second.house.ActivityMyHouseList;
import com.kakao.second.cooperation.ApplyDealActivity;
import com.kakao.second.bean.ShCooperationProcessDetailVO;
import com.kakao.second.house.ActivitySearchHouseMore;
import com.kakao.second.house.ActivityAddVillageSelf;
import com.kakao.second.house.ActivitySelectVillageByMap;
import com.kakao.second.vo.SuggestionData;
import com.kakao.second.house.ActivityEditHouse;
import com.kakao.second.bean.AddHouseSuccessBean;
import com.kakao.second.match.ActivityMatch;
import com.kakao.second.activity.AddHouseFirstActivity;
import com.kakao.second.activity.ActivityHouseDrafts;
import com.kakao.second.house.ActivitySearchVillage;
import com.kakao.second.house.HouseDetailsActivity;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Second-hand and rent houses and their cooperation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SecondJobsTest extends ClubScreenTest {

    /** My houses list the sale houses of the broker's city. */
    @Test
    public void myHousesListTheSaleHouses() throws Exception {
        server.answer("secondhouse/getSellSecondHouseList", ok("{\"count\":1,\"items\":[{\"type\":1,\"secondHouseVO\":{\"houseId\":5,"
                + "\"villageName\":\"阳光小区\",\"price\":3000000000,\"buildArea\":89000,\"roomIdName\":\"3室\",\"hallName\":\"2厅\"}}]}"));
        ActivityMyHouseList list = start(ActivityMyHouseList.class, intent(ActivityMyHouseList.class).putExtra("param_type", 1));
        // The list's param_type of 1 comes back as queryType=1 on the request.
        assertTrue(request("getSellSecondHouseList").getPath().contains("queryType=1"));
        waitForText(list, "阳光小区");
        // The count line uses the answer's count of 1.
        assertTrue(shows(list, "共1套房源"));
    }

    /** The house list's price filter sends the range of the option picked. */
    @Test
    public void houseListIsFilteredByThePickedPrice() throws Exception {
        // Price options for the city; option 32 covers 1 000 000 to 2 000 000 yuan, which the
        // request must carry as 1000000000 and 2000000000 thousandths.
        server.answer("secondhouse/buildingSelectList", ok("[{\"cityId\":1,\"cityName\":\"上海\",\"priceVOS\":["
                + "{\"priceId\":31,\"priceValue\":\"100万以下\"},{\"priceId\":32,\"priceValue\":\"100-200万\"}]}]"))
                .answer("secondhouse/getSellSecondHouseList", ok("{\"count\":0,\"items\":[]}"));
        Activity list = start(com.kakao.second.house.ActivityHouseList.class,
                intent(com.kakao.second.house.ActivityHouseList.class).putExtra("param_type", 1));
        // Waiting for the first list request here means that a second request below is a reload
        // caused by the filter.
        request("getSellSecondHouseList");
        View row = findText(popupShowing(list.findViewById(R.id.include_price), "100-200万"), "100-200万");
        // Climbs from the option's text to the row that is a direct child of the list, the view
        // that performItemClick needs together with its position and id.
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView<?> rows = (android.widget.AdapterView<?>) row.getParent();
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        idle();
        TestServer.waitUntil(() -> server.requests("getSellSecondHouseList").size() > 1);
        String path = request("getSellSecondHouseList").getPath();
        assertTrue(path, path.contains("minPrice=1000000000") && path.contains("maxPrice=2000000000"));
    }

    /** A sale house shows its project and its price in 10 000 yuan; its owner has the more menu (edit, delete) on the bar. */
    @Test
    public void houseDetailShowsTheHouse() throws Exception {
        // The house's broker id is the logged-in broker's, which makes the viewer its owner.
        server.answer("secondhouse/house/sell/5", ok("{\"houseId\":5,\"houseType\":1,\"brokerId\":" + TestLogin.BROKER_ID + ",\"price\":3000000000,\"buildArea\":89000,"
                + "\"commissionRate\":2000,\"projectVO\":{\"projectName\":\"阳光小区\",\"address\":\"徐汇路1号\"}}"));
        Intent intent = intent(HouseDetailsActivity.class).putExtra("houseId", 5L).putExtra("houseType", 1);
        HouseDetailsActivity detail = start(HouseDetailsActivity.class, intent);
        waitForText(detail, "阳光小区");
        // 3000000000 thousandths of a yuan, shown in units of 10 000 yuan, read 300.0.
        assertTrue(shows(detail, "300.0"));
        idle();
        java.util.ArrayList<View> more = new java.util.ArrayList<>();
        // The more button is found by its content description, and exactly one must exist on the
        // owner's screen.
        detail.getWindow().getDecorView().findViewsWithText(more, "更多", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, more.size());
    }

    /** The village search asks the server as one types and hands the picked village back. */
    @Test
    public void villageSearchReturnsThePickedVillage() throws Exception {
        server.answer("secondhouse/project/fuzzy", ok("{\"count\":1,\"items\":[{\"projectId\":21,\"projectName\":\"阳光小区\","
                + "\"address\":\"徐汇路1号\",\"cityId\":1}]}"));
        ActivitySearchVillage search = start(ActivitySearchVillage.class, intent(ActivitySearchVillage.class));
        ((EditText) search.findViewById(R.id.edt_search)).setText("阳光");
        // Typing alone sends the search, with the keyword percent-encoded in the path.
        assertTrue(request("project/fuzzy").getPath().contains("keyWords=%E9%98%B3%E5%85%89"));
        waitForText(search, "阳光小区");
        View row = findText(search.getWindow().getDecorView(), "阳光小区");
        // Climbs to the direct child of the RecyclerView so that the click lands on the whole row
        // rather than on its text.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The picked village travels back as a VillageBean that keeps the project id 21 of the
        // answer.
        assertEquals(21, ((VillageBean) shadowOf(search).getResultIntent().getSerializableExtra("VillageInfo")).getProjectId());
    }

    /** The cooperation list shows the requests; a tap opens the cooperation. */
    @Test
    public void cooperationListOpensTheCooperation() throws Exception {
        server.answer("coop/process/request/list", ok("{\"count\":1,\"items\":[{\"cooperationInfo\":{\"cooperationId\":31,"
                + "\"cooperationStatus\":100,\"cooperationRequestTime\":\"2024-05-01 10:00:00\",\"cooperationStatusInfo\":\"待确认\"},"
                + "\"cooperationBrokerInfo\":{\"brokerName\":\"王五\",\"brokerPhone\":\"13900000000\",\"cooperationSideType\":1}}]}"));
        CooperationListActivity list = start(CooperationListActivity.class, intent(CooperationListActivity.class));
        waitForText(list, "王五");
        assertTrue(shows(list, "待确认"));
        View row = findText(list.getWindow().getDecorView(), "王五");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
        // The tap starts the cooperation's detail with its id as a long extra.
        Intent next = nextStarted(list);
        assertEquals(CooperationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31L, next.getLongExtra("id", 0));
    }

    /** The cooperation's records list what each side did. */
    @Test
    public void cooperationRecordsListTheSteps() throws Exception {
        server.answer("coop/process/operation/log/list", ok("{\"logList\":[{\"handleName\":\"王五\",\"handleTime\":\"2024-05-01 10:00:00\","
                + "\"handleDesc\":\"发起合作\"}]}"));
        Activity records = start(CooperationRecordActivity.class, intent(CooperationRecordActivity.class).putExtra("id", 31L));
        // The screen's id extra is sent as cooperationId.
        assertTrue(request("operation/log/list").getPath().contains("cooperationId=31"));
        waitForText(records, "发起合作");
    }

    /** A cooperation cancelled from its records ends it: the records show the step once and offer no more cancelling. */
    @Test
    public void cancelledCooperationRefreshesItsRecords() throws Exception {
        server.answer("coop/process/operation/log/list", ok("{\"logList\":[{\"handleName\":\"王五\",\"handleTime\":\"2024-05-01 10:00:00\","
                + "\"handleDesc\":\"发起合作\"}]}"));
        Activity records = start(CooperationRecordActivity.class, intent(CooperationRecordActivity.class).putExtra("id", 31L)
                .putExtra("enableCancel", true));
        waitForText(records, "发起合作");
        // The log the records screen gets on its next load holds the first step plus the
        // termination.
        server.answer("coop/process/operation/log/list", ok("{\"logList\":[{\"handleName\":\"王五\",\"handleTime\":\"2024-05-01 10:00:00\","
                + "\"handleDesc\":\"发起合作\"},{\"handleName\":\"张三\",\"handleTime\":\"2024-05-02 10:00:00\",\"handleDesc\":\"终止合作\"}]}"));
        server.answer("coop/process/operation", "{\"Code\":0,\"Message\":\"\"}");
        Activity cancel = start(CancelCooperationActivity.class, intent(CancelCooperationActivity.class).putExtra("id", 31L)
                .putExtra("isSelfReason", false));
        // Picks the first reason, submits, then confirms the dialog; the body must carry the
        // cancel operation 600 and reason 602.
        click(cancel.findViewById(R.id.rv_content1));
        click(cancel.findViewById(R.id.btnAddComplaint));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok));
        String body = sent("coop/process/operation");
        assertTrue(body, body.contains("\"operationType\":600") && body.contains("\"operationReasonType\":602"));
        // The records screen, still open behind the cancel screen, shows the new step without the
        // test acting on it.
        waitForText(records, "终止合作");
        String screen = dump(records.getWindow().getDecorView(), "");
        // Splitting the dumped view tree on the quoted step with limit -1 keeps trailing pieces,
        // so the number of occurrences is the piece count less one; exactly one means the reload
        // replaced the old rows instead of appending to them.
        assertEquals(screen, 1, screen.split("\"发起合作\"", -1).length - 1);
        // The dump is the failure message, so a broken screen can be read from the report.
        assertTrue(screen, !shows(records, records.getString(R.string.assistant_cancel_cooperation)));
    }

    /** A complaint about a cooperation needs a reason; with one it goes to the server. */
    @Test
    public void complaintNeedsAReasonThenIsSent() throws Exception {
        server.answer("coop/complain/add", "{\"Code\":0,\"Message\":\"\"}");
        Activity complaint = start(ComplaintAddActivity.class, intent(ComplaintAddActivity.class).putExtra("id", 31L));
        click(complaint.findViewById(R.id.btnAddComplaint));
        // Submitting with no reason picked shows the choose prompt as a toast.
        assertEquals(complaint.getString(R.string.sys_please_choose), toast());

        click(complaint.findViewById(R.id.rv_content1));
        // Picking the first reason shows its tick.
        assertEquals(View.VISIBLE, complaint.findViewById(R.id.tvSelect1).getVisibility());
        ((EditText) complaint.findViewById(R.id.edtText_other_result)).setText("没带看");
        click(complaint.findViewById(R.id.btnAddComplaint));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok));
        String body = request("coop/complain/add").getBody().readUtf8();
        // The first reason is sent as type 2, alongside the cooperation id and the typed text.
        assertTrue(body, body.contains("\"type\":2") && body.contains("\"cooperationId\":31") && body.contains("没带看"));
        // The finish screen starts after the add request is answered, so the test waits for it.
        TestServer.waitUntil(() -> shadowOf(complaint).peekNextStartedActivity() != null);
        assertEquals(ComplaintFinishActivity.class.getName(), nextStarted(complaint).getComponent().getClassName());
    }

    /**
     * Builds a cooperation detail answer in which only the status changes: the logged-in broker is
     * the house side and broker 9 the customer side. The status text stays the same, so each test
     * can wait for it whatever the status.
     */
    private static String cooperation(int status) {
        return ok("{\"cooperationInfo\":{\"cooperationId\":31,\"status\":" + status + ",\"statusInfo\":\"待带看\",\"type\":1,"
                + "\"houseSideBrokerId\":" + TestLogin.BROKER_ID + ",\"customerSideBrokerId\":9,\"commissionRate\":2000,"
                + "\"houseSideScale\":5,\"customerSideScale\":5,\"createTime\":\"2024-05-01 10:00:00\"},"
                + "\"houseSideDemandInfo\":{\"villageName\":\"阳光小区\",\"brokerName\":\"张三\",\"price\":3000000000,\"area\":89000},"
                + "\"customerSideDemandInfo\":{\"brokerName\":\"王五\"},\"cooperationBrokerInfo\":{\"brokerName\":\"王五\"}}");
    }

    /** A cooperation shows its state to its sides; its records may be cancelled from only while it is under way. */
    @Test
    public void cooperationDetailOpensTheRecordsByState() throws Exception {
        // Status 200: the records opened from the header carry enableCancel true.
        server.answer("coop/process/detail", cooperation(200));
        CooperationDetailActivity detail = start(CooperationDetailActivity.class, intent(CooperationDetailActivity.class).putExtra("id", 31L));
        assertTrue(request("coop/process/detail").getPath().contains("cooperationId=31"));
        waitForText(detail, "待带看");
        click(detail.findViewById(R.id.tv_header_right));
        Intent records = nextStarted(detail);
        assertEquals(CooperationRecordActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(records.getBooleanExtra("enableCancel", false));

        // Status 130: the same header opens the records with enableCancel false; the default of
        // true makes a missing extra fail the assertion.
        server.answer("coop/process/detail", cooperation(130));
        CooperationDetailActivity ended = start(CooperationDetailActivity.class, intent(CooperationDetailActivity.class).putExtra("id", 31L));
        waitForText(ended, "待带看");
        click(ended.findViewById(R.id.tv_header_right));
        assertEquals(false, nextStarted(ended).getBooleanExtra("enableCancel", true));
    }

    /** A cooperation offers the actions of its state: the house side, once agreed, may confirm the visit, and no more agree. */
    @Test
    public void cooperationDetailOffersTheActionsOfItsState() throws Exception {
        server.answer("coop/process/detail", cooperation(110));
        CooperationDetailActivity detail = start(CooperationDetailActivity.class, intent(CooperationDetailActivity.class).putExtra("id", 31L));
        waitForText(detail, "待带看");
        // Status 110, with the logged-in broker on the house side, shows the confirm-visit button.
        assertTrue(detail.findViewById(R.id.btn_look).isShown());
        // 89000 thousandths of a m² and 3000000000 thousandths of a yuan read 89.0㎡ and 300.0万元.
        assertTrue(shows(detail, "89.0㎡，300.0万元"));
        assertTrue(!detail.findViewById(R.id.btn_agree).isShown() && !detail.findViewById(R.id.btn_qr).isShown());
    }

    /** The rating of a cooperation sends the stars and the tags picked or added. */
    @Test
    public void ratingSendsStarsAndTags() throws Exception {
        server.answer("coop/judge/tagList", ok("{\"items\":[\"守时\",\"专业\"]}"))
                .answer("coop/judge/add", "{\"Code\":0,\"Message\":\"\"}");
        Activity rating = start(OrderCommentActivity.class, intent(OrderCommentActivity.class).putExtra("id", 31L));
        waitForText(rating, "守时");
        // The fourth truth star, second time star and fifth cooperation star become realDegree 4,
        // punctualDegree 2 and cooperationDegree 5.
        click(rating.findViewById(R.id.iv_truth_star4));
        click(rating.findViewById(R.id.iv_time_star2));
        click(rating.findViewById(R.id.iv_corpreate_star5));
        ((EditText) rating.findViewById(R.id.edtText_add_mark)).setText("靠谱");
        // Adds the typed text as a tag of its own, which the body must then hold.
        click(rating.findViewById(R.id.tv_add));
        click(rating.findViewById(R.id.btnAddComment));
        String body = request("coop/judge/add").getBody().readUtf8();
        assertTrue(body, body.contains("\"realDegree\":4") && body.contains("\"punctualDegree\":2")
                && body.contains("\"cooperationDegree\":5") && body.contains("靠谱"));
    }

    /** The cooperation's QR code names both brokers. */
    @Test
    public void qrCodeNamesBothBrokers() throws Exception {
        Activity qr = start(CooperationQrCodeActivity.class, intent(CooperationQrCodeActivity.class)
                .putExtra("otherBrokerName", "王五").putExtra("otherBrokerId", 9L).putExtra("cooperationID", 31L));
        // Only the other broker's name is passed in the extras; the test also expects the second
        // name on the screen.
        assertTrue(shows(qr, "王五") && shows(qr, "张三"));
        // A drawable on the image view shows that the code was generated.
        assertTrue(((android.widget.ImageView) qr.findViewById(R.id.qrcode)).getDrawable() != null);
    }

    /** Matching a sale house lists the customers that fit it. */
    @Test
    public void matchingListsTheFittingCustomers() throws Exception {
        // The match path carries the house id 5 from the extras.
        server.answer("getMatchCustomerListBySellId/5", ok("[{\"demandId\":41,\"customerId\":7,\"titleName\":\"求购徐汇三房\","
                + "\"brokerName\":\"王五\",\"score\":90}]"))
                .answer("secondhouse/house/sell/5", ok("{\"houseId\":5,\"houseType\":1,\"commissionRate\":2000,\"projectVO\":{\"projectName\":\"阳光小区\"}}"));
        Activity match = start(ActivityMatch.class, intent(ActivityMatch.class).putExtra("demandType", 1).putExtra("houseId", 5L));
        waitForText(match, "求购徐汇三房");
    }

    /** Matching a sale house to send into a chat offers each fitting customer to send. */
    @Test
    public void matchingToSendOffersTheCustomersToSend() throws Exception {
        server.answer("getMatchCustomerListBySellId/5", ok("[{\"demandId\":41,\"customerId\":7,\"titleName\":\"求购徐汇三房\",\"score\":90}]"))
                .answer("secondhouse/house/sell/5", ok("{\"houseId\":5,\"houseType\":1,\"commissionRate\":2000}"));
        // With a chat id and isSend set, the rows offer sending instead of applying for
        // cooperation.
        Activity match = start(ActivityMatch.class, intent(ActivityMatch.class).putExtra("demandType", 1).putExtra("houseId", 5L)
                .putExtra("nimId", "n7").putExtra("isSend", true));
        waitForText(match, "求购徐汇三房");
        assertTrue(shows(match, "发送") && !shows(match, "申请合作"));
    }

    /** Leaving a half-filled house form keeps it as a draft, which the drafts list then shows. */
    @Test
    public void leftFormIsKeptAsADraft() throws Exception {
        com.kakao.second.vo.AddHouseInfo draft = new com.kakao.second.vo.AddHouseInfo();
        draft.setVillageName("阳光小区");
        // isFromDrafts with a draft preloads the form with the draft's village name.
        AddHouseFirstActivity form = start(AddHouseFirstActivity.class, intent(AddHouseFirstActivity.class)
                .putExtra("tradeType", 1).putExtra("isFromDrafts", true).putExtra("addHouseInfoDrafts", draft));
        click(form.findViewById(R.id.rvBack));
        // Confirming the leave dialog keeps the draft and closes the form.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok));
        assertTrue(form.isFinishing());
        Activity drafts = start(ActivityHouseDrafts.class, intent(ActivityHouseDrafts.class));
        waitForText(drafts, "阳光小区");
    }

    /** A rent form left as a draft keeps the comment typed on it. */
    @Test
    public void rentDraftKeepsTheComment() throws Exception {
        com.kakao.second.vo.AddHouseInfo draft = new com.kakao.second.vo.AddHouseInfo();
        draft.setVillageName("阳光小区");
        AddHouseFirstActivity form = start(AddHouseFirstActivity.class, intent(AddHouseFirstActivity.class)
                .putExtra("tradeType", 2).putExtra("isFromDrafts", true).putExtra("addHouseInfoDrafts", draft));
        ((EditText) form.findViewById(R.id.editText_comment)).setText("南北通透");
        // The comment typed above is stored as the draft's note once the leave dialog is
        // confirmed.
        click(form.findViewById(R.id.rvBack));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok));
        // The note is read straight from the draft store, not from a screen.
        assertEquals("南北通透", com.kakao.second.db.DraftManager.getInstance(form).getAll().get(0).getNote());
    }

    /** A rent form whose house-type labels come back empty asks for them once more, then stops. */
    @Test
    public void emptyLabelsAreAskedOnceMore() throws Exception {
        server.answer("LabelHouse/Query", ok("[]"));
        start(AddHouseFirstActivity.class, intent(AddHouseFirstActivity.class).putExtra("tradeType", 2));
        // Two requests are the first ask and the one retry.
        TestServer.waitUntil(() -> server.requests("LabelHouse/Query").size() >= 2);
        // About half a second of idling and sleeping gives any third request time to happen before
        // the count is checked.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(50);
        }
        // Exactly two: a third ask would mean the retry keeps going.
        assertEquals(2, server.requests("LabelHouse/Query").size());
    }

    /**
     * Sets the right-hand text of an OptionsView, the field the edit form reads for area and
     * commission.
     */
    private static void type(Activity a, int optionsView, String text) {
        ((com.common.component.optionview.OptionsView) a.findViewById(optionsView)).getRightTv().setText(text);
    }

    /** The edit screen of sale house 5 (3 rooms, 89 m², 300万, 阳光小区), its answer holding {@code fields} too. */
    private ActivityEditHouse editHouse(String fields) throws Exception {
        // fields is spliced between toiletName and isOpen, so it must be one or more key-value
        // pairs with no leading or trailing comma. A second answer covers the save sent on submit.
        server.answer("secondhouse/house/sell/5", ok("{\"houseId\":5,\"houseType\":1,\"roomStyleName\":\"普通住宅\",\"buildArea\":89000,"
                + "\"price\":3000000000,\"decoration\":2,\"room\":3,\"hall\":2,\"toilet\":1,\"roomName\":\"3室\",\"hallName\":\"2厅\","
                + "\"toiletName\":\"1卫\"," + fields + ",\"isOpen\":1,\"commissionRate\":2000,\"ownerScale\":5,\"customerScale\":5,"
                + "\"projectVO\":{\"projectName\":\"阳光小区\",\"address\":\"徐汇路1号\"}}"))
                .answer("secondhouse/house/sell", ok("\"ok\""));
        AddHouseSuccessBean bean = new AddHouseSuccessBean();
        bean.setHouseId(5);
        bean.setHouseType(1);
        // The edit screen finds the house by the id and type in the success bean.
        ActivityEditHouse edit = start(ActivityEditHouse.class, intent(ActivityEditHouse.class).putExtra("from", 1).putExtra("param_success", bean));
        // Waiting for 300.0 means the detail answer has filled the form.
        waitForText(edit, "300.0");
        return edit;
    }

    /** Editing a house checks the form (area, floors, commission cap of a sale) before it sends the house. */
    @Test
    public void editHouseChecksTheFormThenSends() throws Exception {
        ActivityEditHouse edit = editHouse("\"customerId\":7");
        assertTrue(shows(edit, "阳光小区"));
        View submit = edit.findViewById(R.id.btn_submit);

        // An area of 0.5 m² is refused with the area hint.
        type(edit, R.id.ov_house_area, "0.5");
        click(submit);
        assertEquals(edit.getString(R.string.house_edit_detail_right_area_hint), toast());
        type(edit, R.id.ov_house_area, "89");
        ((EditText) edit.findViewById(R.id.et_house_floor_which)).setText("5");
        ((EditText) edit.findViewById(R.id.et_house_floor_all)).setText("3");
        click(submit);
        // Floor 5 of 3 floors is refused; floor 3 of 5, typed next, passes.
        assertEquals(edit.getString(R.string.house_edit_detail_right_floor_hint), toast());
        ((EditText) edit.findViewById(R.id.et_house_floor_which)).setText("3");
        ((EditText) edit.findViewById(R.id.et_house_floor_all)).setText("5");
        // A sale's commission of 60% is over its cap; 2% passes and is sent as commissionRate
        // 2000.
        type(edit, R.id.ov_house_ratio, "60");
        click(submit);
        assertEquals(edit.getString(R.string.house_add_commission_share_sell_input_hint), toast());
        type(edit, R.id.ov_house_ratio, "2");
        click(submit);
        // Only the PUT is the save; filtering by method keeps out other requests on this path,
        // such as the detail GET of the same house.
        TestServer.waitUntil(() -> server.requests("secondhouse/house/sell").stream().anyMatch(r -> "PUT".equals(r.getMethod())));
        String body = server.requests("secondhouse/house/sell").stream().filter(r -> "PUT".equals(r.getMethod()))
                .findFirst().get().getBody().readUtf8();
        assertTrue(body, body.contains("\"price\":3000000000") && body.contains("\"buildArea\":89000")
                && body.contains("\"floor\":3") && body.contains("\"commissionRate\":2000"));
    }

    /** A picked customer removed with remove-all leaves neither its photo nor its number's length to the customer typed in its place. */
    @Test
    public void removedCustomerLeavesNothingToTheTypedOne() throws Exception {
        // The floors come in the answer here, so the floor check passes without typing.
        ActivityEditHouse edit = editHouse("\"floor\":3,\"totalFloor\":5");
        click(edit.findViewById(R.id.ll_add_customer));
        // The picked customer has a photo and a number with a space in it, and neither may reach
        // the customer typed after remove-all.
        com.kakao.topbroker.bean.get.CustomerListItemBean picked = new com.google.gson.Gson().fromJson("{\"customerId\":9,\"customerName\":\"周\","
                + "\"gender\":1,\"picUrl\":\"http://localhost:8080/old.png\",\"brokerCustomerPhone\":[{\"phone\":\"852 91234567\"}]}",
                com.kakao.topbroker.bean.get.CustomerListItemBean.class);
        // The pick screen is answered through the intent it was started with.
        shadowOf(edit).receiveResult(nextStarted(edit), Activity.RESULT_OK, new Intent().putExtra("customer_info", picked));
        click(edit.findViewById(R.id.iv_remove_all));
        ((EditText) edit.findViewById(R.id.et_name)).setText("钱先生");
        EditText phone = (EditText) edit.findViewById(R.id.et_phone1);
        phone.setText("13900001111");
        // The new number stays whole, not cut to the removed number's length.
        assertEquals("13900001111", phone.getText().toString());
        click(edit.findViewById(R.id.btn_submit));
        TestServer.waitUntil(() -> server.requests("secondhouse/house/sell").stream().anyMatch(r -> "PUT".equals(r.getMethod())));
        String body = server.requests("secondhouse/house/sell").stream().filter(r -> "PUT".equals(r.getMethod()))
                .findFirst().get().getBody().readUtf8();
        // The saved house holds the typed number and no trace of the removed customer's photo.
        assertTrue(body, body.contains("13900001111") && !body.contains("old.png"));
    }

    /** Searching the houses lists the sale houses that match the words typed on the search page. */
    @Test
    public void searchListsTheMatchingHouses() throws Exception {
        server.answer("secondhouse/getSellSecondHouseList", ok("{\"count\":1,\"items\":[{\"type\":1,\"secondHouseVO\":{\"houseId\":5,"
                + "\"villageName\":\"阳光小区\",\"price\":3000000000,\"buildArea\":89000}}]}"));
        Activity result = start(ActivitySearchHouseMore.class, intent(ActivitySearchHouseMore.class)
                .putExtra("type", 0).putExtra("houseType", 1).putExtra("query", "阳光"));
        String path = request("getSellSecondHouseList").getPath();
        // type 0, houseType 1 and a query send queryType=2 with the query as keyWords.
        assertTrue(path, path.contains("queryType=2") && path.contains("keyWords=%E9%98%B3%E5%85%89"));
        waitForText(result, "阳光小区");
    }

    /** A village added by hand needs a name and a place picked on the map; then it is handed back. */
    @Test
    public void villageAddedByHandNeedsAPlaceFromTheMap() throws Exception {
        ActivityAddVillageSelf add = start(ActivityAddVillageSelf.class, intent(ActivityAddVillageSelf.class).putExtra("villageName", "新建小区"));
        click(add.findViewById(R.id.tv_complete));
        // Without an address from the map, completing shows the address hint as a toast.
        assertEquals(add.getString(R.string.house_add_input_village_address_hint), toast());

        click(add.findViewById(R.id.form_address));
        Intent map = nextStarted(add);
        assertEquals(ActivitySelectVillageByMap.class.getName(), map.getComponent().getClassName());
        // The map screen gets the typed village name to search.
        assertEquals("新建小区", map.getStringExtra("villageName"));
        SuggestionData place = new SuggestionData();
        place.setKey("新建小区");
        place.setAddress("徐汇路2号");
        place.setDistrict("徐汇区");
        place.setLatitude(31.2);
        place.setLongitude(121.4);
        // The map's pick comes back as SuggestionData, whose key, address and district become the
        // returned VillageBean.
        shadowOf(add).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("suggestionData", place));
        click(add.findViewById(R.id.tv_complete));
        VillageBean village = (VillageBean) shadowOf(add).getResultIntent().getSerializableExtra("VillageInfo");
        assertEquals("新建小区", village.getProjectName());
        assertEquals("徐汇路2号", village.getAddress());
        assertEquals("徐汇区", village.getDistrictName());
    }

    /** Applying for the deal of a sale proposes the amounts from the cooperation's rate and sends them in 1/1000 units. */
    @Test
    public void dealApplicationSendsTheAmounts() throws Exception {
        server.answer("coop/process/operation", "{\"Code\":0,\"Message\":\"\"}");
        ShCooperationProcessDetailVO detail = new com.google.gson.Gson().fromJson("{\"cooperationInfo\":{\"cooperationId\":31,\"type\":1,"
                + "\"price\":3000000000,\"commissionRate\":2000,\"houseSideScale\":5,\"customerSideScale\":5,\"houseSideBrokerId\":"
                + TestLogin.BROKER_ID + ",\"customerSideBrokerId\":9},\"houseSideDemandInfo\":{\"villageName\":\"阳光小区\",\"price\":3000000000,"
                + "\"area\":89000},\"customerSideDemandInfo\":{\"customerName\":\"赵先生\",\"priceMin\":2000000000,\"priceMax\":3500000000},"
                + "\"cooperationBrokerInfo\":{\"brokerName\":\"王五\",\"brokerId\":9}}", ShCooperationProcessDetailVO.class);
        Activity deal = start(ApplyDealActivity.class, intent(ApplyDealActivity.class).putExtra("DETAILS", detail));
        // 3000000000 thousandths make 3 000 000 yuan, shown as 300.0 in units of 10 000 yuan.
        assertEquals("300.0", ((android.widget.TextView) deal.findViewById(R.id.tv_all_money_content)).getText().toString());
        // The proposed house-side amount: 3 000 000 × 2% = 60 000, split by scales 5 and 5, gives
        // 30 000 for each side.
        assertEquals("30000", ((android.widget.TextView) deal.findViewById(R.id.tv_house_brokerage_content)).getText().toString());
        assertTrue(shows(deal, "阳光小区") && shows(deal, "89.0"));

        ((EditText) deal.findViewById(R.id.tv_customer_brokerage_content)).setText("");
        click(deal.findViewById(R.id.btn_confirm));
        // An empty customer-side amount is refused with a toast.
        assertEquals(deal.getString(R.string.assistant_toast_10), toast());
        ((EditText) deal.findViewById(R.id.tv_customer_brokerage_content)).setText("25000.4");
        click(deal.findViewById(R.id.btn_confirm));
        // Amounts are sent in thousandths with the fraction dropped: 25000.4 goes as 25000000, 30
        // 000 as 30000000, and their total of 55 000 as 55000000.
        String body = request("coop/process/operation").getBody().readUtf8();
        assertTrue(body, body.contains("\"operationType\":400") && body.contains("\"dealPrice\":3000000000")
                && body.contains("\"dealHouseSideCommission\":30000000") && body.contains("\"dealCustomerSideCommission\":25000000")
                && body.contains("\"dealResultCommission\":55000000"));
    }

    /** A sale's deal whose commissions pass half its price is held back with the warning; only the corrected one is sent. */
    @Test
    public void dealApplicationHoldsCommissionsOverHalfThePrice() throws Exception {
        server.answer("coop/process/operation", "{\"Code\":0,\"Message\":\"\"}");
        ShCooperationProcessDetailVO detail = new com.google.gson.Gson().fromJson("{\"cooperationInfo\":{\"cooperationId\":31,\"type\":1,"
                + "\"price\":3000000000,\"commissionRate\":2000,\"houseSideScale\":5,\"customerSideScale\":5,\"houseSideBrokerId\":"
                + TestLogin.BROKER_ID + ",\"customerSideBrokerId\":9},\"houseSideDemandInfo\":{\"villageName\":\"阳光小区\"},"
                + "\"customerSideDemandInfo\":{\"customerName\":\"赵先生\"},\"cooperationBrokerInfo\":{\"brokerName\":\"王五\",\"brokerId\":9}}",
                ShCooperationProcessDetailVO.class);
        Activity deal = start(ApplyDealActivity.class, intent(ApplyDealActivity.class).putExtra("DETAILS", detail));
        EditText customerFee = (EditText) deal.findViewById(R.id.tv_customer_brokerage_content);
        // 1 600 000 plus the house side's 30 000 is 1 630 000, more than half of the 3 000 000
        // price (1 500 000), so it is held with the warning.
        customerFee.setText("1600000");
        click(deal.findViewById(R.id.btn_confirm));
        assertEquals(deal.getString(R.string.assistant_toast_7), toast());
        customerFee.setText("25000");
        click(deal.findViewById(R.id.btn_confirm));
        String body = sent("coop/process/operation");
        // Exactly one request reached the server, so the held amount was never sent.
        assertTrue(body, body.contains("\"dealCustomerSideCommission\":25000000") && server.requests("coop/process/operation").size() == 1);
    }

    /** An entrust's cooperation list reloaded after an order changed, with no orders left, shows none of the old ones. */
    @Test
    public void orderListReloadedEmptyDropsTheOldOrders() throws Exception {
        server.answer("Trade/ListV2", ok("{\"Count\":1,\"Items\":[{\"Id\":\"8101\",\"HVillageName\":\"仁恒河滨城\",\"CBrokerName\":\"张三\","
                + "\"CreateTime\":\"2024-05-03 10:00:00\"}]}"));
        Class<com.kakao.second.activity.HouseOrderCooperationActivity> screen = com.kakao.second.activity.HouseOrderCooperationActivity.class;
        final com.kakao.second.activity.HouseOrderCooperationActivity list = start(screen,
                intent(screen).putExtra("houseDetailId", "5101").putExtra("houseDetailType", "21"));
        waitForText(list, "张三");
        server.answer("Trade/ListV2", ok("{\"Count\":0,\"Items\":[]}"));
        // Called directly with request code 217 and ifUpdate true, the result that makes the list
        // reload.
        list.onActivityResult(217, Activity.RESULT_OK, new Intent().putExtra("ifUpdate", true));
        // The empty answer shows the no-cooperation view; the old row's names must be gone too.
        TestServer.waitUntil(() -> list.findViewById(R.id.tv_noCooperation).getVisibility() == View.VISIBLE);
        assertTrue(!shows(list, "张三") && !shows(list, "仁恒河滨城"));
    }

    /** Applying to cooperate on another broker's listing sends the customers picked against that listing. */
    @Test
    public void cooperationIsAskedOnAnotherBrokersListing() throws Exception {
        server.answer("getMatchCustomerListBySellId/6001", ok("[{\"demandId\":7011,\"customerId\":7111,\"titleName\":\"求购浦东江景房\","
                + "\"brokerId\":" + TestLogin.BROKER_ID + ",\"brokerName\":\"张三\",\"score\":90}]"))
                .answer("coop/process/launch", "{\"Code\":0,\"Message\":\"\"}");
        // The house comes as a full detail object rather than an id, with its own broker 2002.
        com.kakao.second.bean.SecondHouseDetail house = new com.google.gson.Gson().fromJson("{\"houseId\":6001,\"houseType\":1,\"brokerId\":2002,"
                + "\"brokerName\":\"王五\",\"price\":10800000000,\"buildArea\":128500,\"commissionRate\":2000,\"projectVO\":{\"projectName\":\"仁恒河滨城\"}}",
                com.kakao.second.bean.SecondHouseDetail.class);
        Activity match = start(ActivityMatch.class, intent(ActivityMatch.class).putExtra("secondHouseDetail", house));
        waitForText(match, "求购浦东江景房");
        clickRow(match, "求购浦东江景房");
        click(match.findViewById(R.id.btn_confirm));
        String body = sent("coop/process/launch");
        // The picked customer demand 7011 is the source and the house 6001 the target.
        assertTrue(body, body.contains("\"sourceSideType\":2") && body.contains("\"sourceIdList\":[7011]") && body.contains("\"targetIdList\":[6001]"));
        waitForStart(match, com.kakao.second.match.ApplySuccessActivity.class);
    }

    /** Applying to cooperate from one's own customer's rent demand sends the demand against the listings picked. */
    @Test
    public void cooperationIsAskedFromOnesCustomersDemand() throws Exception {
        server.answer("getMatchSecondHouseListByWantId/8", ok("[{\"houseId\":6002,\"demandId\":8,\"titleName\":\"汇翠花园 2室1厅1卫\",\"brokerName\":\"李四\"}]"))
                .answer("coop/process/launch", "{\"Code\":0,\"Message\":\"\"}");
        Activity match = start(ActivityMatch.class, intent(ActivityMatch.class).putExtra("demandType", 3).putExtra("demandId", 8L));
        waitForText(match, "汇翠花园 2室1厅1卫");
        clickRow(match, "汇翠花园 2室1厅1卫");
        click(match.findViewById(R.id.btn_confirm));
        String body = sent("coop/process/launch");
        // Here the customer's demand 8 is the source and the picked house 6002 the target, with
        // the same side type 2.
        assertTrue(body, body.contains("\"sourceSideType\":2") && body.contains("\"sourceIdList\":[8]") && body.contains("\"targetIdList\":[6002]"));
    }

    /** A house's follow-ups are listed on its follow tab; a follow-up's place opens the map there. */
    @Test
    public void followUpPlaceOpensTheMap() throws Exception {
        server.answer("FollowUp/List", ok("{\"Count\":1,\"Items\":[{\"Id\":5201,\"FollowType\":3,\"Content\":\"陪客户实地看房\",\"Lat\":\"31.191\","
                + "\"Lng\":\"121.437\",\"MapName\":\"汇翠花园\",\"MapAddress\":\"徐汇区徐家汇\",\"CreateTime\":\"2024-03-05 15:30:00\"}]}"));
        com.kakao.second.activity.HouseDetailActivity house = start(com.kakao.second.activity.HouseDetailActivity.class,
                intent(com.kakao.second.activity.HouseDetailActivity.class).putExtra("houseDetailId", "5101").putExtra("tradeType", 1));
        // Switching to the follow tab loads the follow-ups, sent with the house id.
        click(house.findViewById(R.id.btn_follow));
        waitForText(house, "陪客户实地看房");
        assertTrue(request("FollowUp/List").getBody().readUtf8().contains("id=5101"));
        View place = findText(house.getWindow().getDecorView(), "汇翠花园");
        // Climbs from the place name to its map row, the view that takes the click.
        while (place.getId() != R.id.rl_map) {
            place = (View) place.getParent();
        }
        // A positive height means the row is laid out, not collapsed, on the configured screen
        // size.
        assertTrue(place.getHeight() > 0);
        click(place);
        Intent map = waitForStart(house, com.kakao.second.activity.MapOnlyLookActivity.class);
        // Latitude and longitude pass to the map as the answer's strings, unchanged.
        assertEquals("31.191", map.getStringExtra("Lat"));
        assertEquals("121.437", map.getStringExtra("Lng"));
    }

    /** A cooperation opened from a customer's orders (by its order's id) applies for the deal with the order's commission split. */
    @Test
    public void cooperationAppliesForTheDealWithItsSplit() throws Exception {
        server.answer("Trade/OrderDetailV2", ok("{\"Id\":8002,\"OrderNo\":\"HZ8002\",\"Source\":1,\"Action\":1,\"OrderStatus\":310,"
                + "\"HBrokerId\":2002,\"HBrokerName\":\"王五\",\"CBrokerId\":1001,\"CBrokerName\":\"张三\",\"HVillageName\":\"仁恒河滨城\","
                + "\"COwnerName\":\"周\",\"HCommission\":4,\"CCommission\":6,\"CommissionTotalPerc\":\"2\",\"CommissionTotalPrice\":\"216000\",\"CreateTime\":\"2024-05-03 10:00:00\"}"))
                .answer("Trade/UpdateStatusV2", ok("401"));
        Class<com.kakao.second.activity.ActivityHelperCooperation> screen = com.kakao.second.activity.ActivityHelperCooperation.class;
        // The screen loads the order by its id, given as a string.
        Activity cooperation = start(screen, intent(screen).putExtra("orderId", "8002"));
        waitForText(cooperation, "仁恒河滨城");
        // The first commit comes before any deal price is typed; the assertions read the update
        // sent after the price.
        click(cooperation.findViewById(R.id.btn_commit));
        ((EditText) cooperation.findViewById(R.id.editText_deal_price)).setText("1050");
        click(cooperation.findViewById(R.id.btn_commit));
        String body = sent("Trade/UpdateStatusV2");
        // The status update carries post code 401 and the order's commission split of 4 and 6.
        assertTrue(body, body.contains("postCode=401") && body.contains("hCommission=4") && body.contains("cCommission=6"));
    }

    /** A buyer's (a 女士's) matching building opens the recommend form by its action, with the building and 女士 ticked. */
    @Test
    public void matchingBuildingRecommendsTheBuyerAsShe() throws Exception {
        server.answer("Buy/Detail", ok("{\"Id\":\"5102\",\"OwnerName\":\"周\",\"OwnerSexName\":\"女士\",\"OwnerPhone\":\"13900002468\"}"))
                .answer("Buy/YsfMatchList", ok("{\"Items\":[{\"Kid\":2001,\"F_Title\":\"金茂府\",\"Commission\":\"2%\"}]}"));
        Class<com.kakao.second.activity.HousePatternResultsActivity> screen = com.kakao.second.activity.HousePatternResultsActivity.class;
        // The id and trade type 3 lead the screen to the buy detail and the match list answered
        // above.
        Activity results = start(screen, intent(screen).putExtra("houseDetailId", "5102").putExtra("tradeType", 3));
        waitForText(results, "金茂府");
        // The recommend button is found by its text on the matched building's row.
        click(findText(results.getWindow().getDecorView(), "推荐客户"));
        Intent recommend = nextStarted(results);
        // The intent is resolved through the package manager, because an intent named by its
        // action has no component to read.
        assertEquals(com.kakao.topbroker.Activity.ActivityRecommendCustomer.class.getName(),
                results.getPackageManager().resolveActivity(recommend, 0).activityInfo.name);
        Activity form = start(com.kakao.topbroker.Activity.ActivityRecommendCustomer.class, recommend);
        assertTrue(shows(form, "金茂府"));
        // The owner's sex text from the buy detail ticks the woman button.
        assertEquals(R.id.btn_woman, ((android.widget.RadioGroup) form.findViewById(R.id.rg_sex)).getCheckedRadioButtonId());
    }
}
