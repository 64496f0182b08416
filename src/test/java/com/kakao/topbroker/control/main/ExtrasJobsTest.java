package com.kakao.topbroker.control.main;

import android.view.View;
import android.widget.EditText;

import com.github.promeg.pinyinhelper.Pinyin;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.PingYinCityVo;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.article.activity.ArticleListActivity;
import com.kakao.topbroker.control.main.activity.ActSearchOpenCity;
import com.kakao.topbroker.control.main.activity.ActivityActionBuildingList;
import com.kakao.topbroker.control.main.activity.NetworkBuildingDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The jobs reached from the home's remaining entries: the city search, the action buildings, the network's buildings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExtrasJobsTest extends ScreenTest {

    /** The open cities are found by the first letters of their pinyin, as the city list spells it. */
    @Test
    public void citySearchFindsByPinyin() throws Exception {
        ArrayList<PingYinCityVo> cities = new ArrayList<>();
        for (String name : new String[]{"上海", "杭州"}) {
            PingYinCityVo city = new PingYinCityVo();
            city.setCityId(cities.size() + 1);
            city.setCityName(name);
            city.setPingYin(Pinyin.toPinyin(name, ""));
            cities.add(city);
        }
        ActSearchOpenCity search = start(ActSearchOpenCity.class, intent(ActSearchOpenCity.class).putExtra("externaldata", cities));
        ((EditText) search.findViewById(R.id.edt_search)).setText("hang");
        waitForText(search, "杭州");
    }

    /** An advertisement among the articles opens the action buildings when its row is tapped. */
    @Test
    public void advertisementRowOpensTheActionBuildings() throws Exception {
        server.answer("article/columns", ok("[{\"id\":1,\"type\":2,\"columnName\":\"推荐\"}]"))
                .answer("news-list", ok("{\"count\":1,\"updateCount\":0,\"items\":[{\"articleId\":5099,\"articleTitle\":\"活动楼盘\","
                        + "\"jointAdvertisement\":{\"advertisementName\":\"活动楼盘 限时佣金加码\",\"jumpUrl\":\"-1\",\"jumpType\":1}}]}"));
        ArticleListActivity list = start(ArticleListActivity.class, intent(ArticleListActivity.class));
        waitForText(list, "限时佣金加码");
        View row = findText(list.getWindow().getDecorView(), "限时佣金加码");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        click(row);
        waitForStart(list, ActivityActionBuildingList.class);
    }

    /** A building of the whole network opens with its name, price and address. */
    @Test
    public void networkBuildingIsShown() throws Exception {
        server.answer("building/networkBuildingDetail/6001", ok("{\"buildingId\":6001,\"projectId\":6001,\"buildingName\":\"前滩晶耀名邸\","
                + "\"avgPrice\":\"7.2万元/平米\",\"buildingAddress\":\"海阳西路399号\",\"publishUsers\":[\"王经理||400-820-6001\"]}"));
        NetworkBuildingDetailActivity detail = start(NetworkBuildingDetailActivity.class,
                intent(NetworkBuildingDetailActivity.class).putExtra("buildingDetailId", 6001));
        waitForText(detail, "前滩晶耀名邸");
        waitForText(detail, "7.2万元/平米");
    }

    /** The phone row, the recommend button and 更多 of a network building that failed to load do nothing. */
    @Test
    public void networkBuildingNotLoadedIgnoresTaps() throws Exception {
        NetworkBuildingDetailActivity detail = start(NetworkBuildingDetailActivity.class,
                intent(NetworkBuildingDetailActivity.class).putExtra("buildingDetailId", 6001));
        request("building/networkBuildingDetail/6001");
        click(detail.findViewById(R.id.rl_building_phone));
        click(detail.findViewById(R.id.btn_recommended));
        click(detail.findViewById(R.id.tv_check_more));
    }
}
