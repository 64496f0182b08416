package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.kakao.broplatform.vo.SuggestionData;
import com.kakao.club.ClubScreenTest;
import com.kakao.topbroker.testing.TestServer;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earlier house forms: EditHouseFirstActivity hosts the first step, chosen by the trade type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderHouseFormTest extends ClubScreenTest {

    private static EditHouseFirstActivity first(int tradeType) {
        return start(EditHouseFirstActivity.class, intent(EditHouseFirstActivity.class)
                .putExtra("tradeType", tradeType).putExtra("title", "物业发布"));
    }

    /** Picks the village on the map screen (its answer goes back through the host). */
    private static void pickVillage(Activity host) {
        click(host.findViewById(R.id.rv_select_neighborhood));
        ShadowActivity.IntentForResult map = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).getNextStartedActivity();   // the map, so that the next start looked for is the form's own
        SuggestionData village = new SuggestionData();
        village.setKey("阳光小区");
        village.setLatitude(31.2);
        village.setLongitude(121.4);
        shadowOf(host).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("suggestionData", village));
        idle();
    }

    /** Opens a wheel by its row and confirms the first items. */
    private static void wheel(Activity a, int rowId) {
        click(a.findViewById(rowId));
        click(a.findViewById(R.id.myPopuWheelLayout).findViewById(R.id.tv_confirm));
    }

    /** The house detail that the form opens once the server took the house. */
    private static Intent opened(Activity a) throws Exception {
        TestServer.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Sale: the first step holds back an empty form, then hands the house to the second, which sends it. */
    @Test
    public void saleHouseIsSentWithTheTypedValues() throws Exception {
        server.answer("SaleHouse/Add", ok("\"77\""));
        EditHouseFirstActivity first = first(1);
        View save = first.findViewById(R.id.tbRightBtnTwo);
        click(save);
        assertEquals("小区不能为空", toast());
        pickVillage(first);
        click(save);
        assertEquals("楼幢和单元不能为空", toast());
        wheel(first, R.id.rv_house_cell);
        wheel(first, R.id.lv_house_and_all);
        wheel(first, R.id.rv_select_home);
        type(first, R.id.editText_use_area, "80");
        type(first, R.id.editText_buliding_area, "89.5");
        type(first, R.id.editText_price, "320");
        click(save);
        Intent next = nextStarted(first);
        assertEquals(AddSecondSaleHouseActivity.class.getName(), next.getComponent().getClassName());

        AddSecondSaleHouseActivity second = start(AddSecondSaleHouseActivity.class, next);
        wheel(second, R.id.rv_house_age);
        File picture = File.createTempFile("house", ".jpg");
        second.onActivityResult(1, 123, new Intent().putStringArrayListExtra("list", new ArrayList<>(Collections.singleton(picture.getPath()))));
        assertEquals(1, ((GridView) second.findViewById(R.id.addPicGridView)).getAdapter().getCount());
        click(second.findViewById(R.id.tbRightBtnTwo));
        // multipart (with the picture): each part to "&name=value"
        String body = request("SaleHouse/Add").getBody().readUtf8()
                .replaceAll("--\\S+\r\nContent-Disposition: form-data; name=\"([^\"]+)\"(; filename)?.*\r\n(.+\r\n)*\r\n", "&$1$2=");
        for (String sent : new String[]{"UsingArea=80.0", "CoveredArea=89.5", "SaleAmount=320.0", "Lat=31.2", "File-0; filename=",
                "HouseAge=" + Calendar.getInstance().get(Calendar.YEAR), "PropertyType=1"}) {
            assertTrue(sent + " in " + body, body.contains(sent));
        }
        assertEquals("77", opened(second).getStringExtra("houseDetailId"));
    }

    /** Buy (sent by the first step itself): the ranges go out as numbers; a missing range is held back. */
    @Test
    public void buyDemandIsSentWithItsRanges() throws Exception {
        server.answer("Buy/Add", ok("\"78\""));
        EditHouseFirstActivity first = first(3);
        pickVillage(first);
        type(first, R.id.editText_intentional_area_first, "60");
        click(first.findViewById(R.id.tbRightBtnTwo));
        assertEquals("意向面积不能为空", toast());
        type(first, R.id.editText_intentional_area_second, "90");
        type(first, R.id.editText_price_range_first, "200");
        type(first, R.id.editText_price_range_second, "300");
        wheel(first, R.id.rv_intentional_room);
        click(first.findViewById(R.id.tbRightBtnTwo));
        String body = request("Buy/Add").getBody().readUtf8();
        for (String sent : new String[]{"StartArea=60.0", "EndArea=90.0", "StartQuote=200.0", "EndQuote=300.0", "Lat=31.2"}) {
            assertTrue(sent + " in " + body, body.contains(sent));
        }
        assertEquals("78", opened(first).getStringExtra("houseDetailId"));
    }
}
