package com.kakao.topbroker.control.microstore;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.kakao.topbroker.R;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.customer.activity.ActMyCustomerList;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.control.microstore.activity.MicroStoreSearchActivity;
import com.kakao.topbroker.control.microstore.activity.MyMicroStoreHouseActivity;
import com.kakao.topbroker.control.secondhouse.SecondHouseGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MicroStoreJobsTest extends ScreenTest {

    /** The micro store lists its new houses; its search finds among them by name. */
    @Test
    public void storeHousesAreListedAndSearched() throws Exception {
        server.answer("getBuildingVdianList", ok("{\"count\":2,\"items\":[{\"id\":21,\"name\":\"金茂府\"},{\"id\":22,\"name\":\"中海府\"}]}"));
        MyMicroStoreHouseActivity activity = start(MyMicroStoreHouseActivity.class, intent(MyMicroStoreHouseActivity.class));
        request("getBuildingVdianList?pageIndex=1&pageSize=500&category=1");
        waitForText(activity, "金茂府");
        assertTrue(shows(activity, "中海府"));

        click(activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rl_goto_search));
        Intent search = waitForStart(activity, MicroStoreSearchActivity.class);
        MicroStoreSearchActivity page = start(MicroStoreSearchActivity.class, search);
        ((EditText) page.findViewById(R.id.edt_search)).setText("金茂");
        idle();
        waitForText(page, "金茂府");
        assertTrue(!shows(page, "中海府"));
    }

    /** The micro store tab's entries follow the page rights of the broker's identity: a page it may not open shows the tip
     * and opens nothing, one that it may opens. */
    @Test
    public void entriesFollowThePageRights() throws Exception {
        broker("{\"identityState\":\"freePass\"}");   // a broker on his own, no outlet bound yet
        server.answer("weidian-operation", ok("{\"labelDetailVOs\":[{\"labelName\":\"我的合作\",\"labelType\":34,\"isNeedLogin\":true},"
                + "{\"labelName\":\"我的客源\",\"labelType\":32,\"isNeedLogin\":true}]}"));
        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("pos", 2).putExtra("delayTime", 0));
        waitForText(home, "我的合作");

        clickRow(home, "我的合作");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip != null && tip.isShowing());
        assertTrue(findText(tip.getWindow().getDecorView(), "绑定门店编码后可使用该功能") != null);
        for (Intent next; (next = nextStarted(home)) != null; ) {
            assertNull(next.getComponent());   // only the home's permission requests
        }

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
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        click(item);
        waitForStart(activity, SecondHouseGuideActivity.class);
    }
}
