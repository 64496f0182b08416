/*
 * Robolectric tests of the article screens, each run against the local server that ScreenTest
 * starts. A test registers canned answers by path fragment and starts a screen with the intent its
 * caller would send. It then drives the screen by clicks, by setting fields or by calling a
 * listener directly. Finally it waits for the request the screen makes and checks its path or
 * body, the texts shown, or the screen started next. The screens covered are article list paging,
 * commenting, sharing, publishing, saving a draft, the broker's own list and a topic page.
 */
package com.kakao.topbroker.control.article;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvono.rxlibui.component.pullrefresh.PtrFrameLayout;
import com.dorvono.rxlibui.component.pullrefresh.loadmore.OnLoadMoreListener;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.kakao.topbroker.bean.article.ArticleItem;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.kakao.topbroker.R;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.bean.version6.UserNewsVO;
import com.kakao.topbroker.control.article.activity.AddNewsSuccessActivity;
import com.kakao.topbroker.control.article.activity.EditNewsActivity;
import com.kakao.topbroker.control.article.activity.MyArticleActivity;
import com.kakao.topbroker.control.article.activity.TopCollegeListActivity;
import com.kakao.topbroker.control.article.activity.ArticleDetailActivity;
import com.kakao.topbroker.control.article.activity.ArticleListActivity;
import com.kakao.topbroker.control.article.fragment.ArticleListFragment;
import com.kakao.topbroker.testing.TestServer;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleJobsTest extends ScreenTest {

    /**
     * Builds one page of the article list answer with count items numbered from `from`. For
     * example, articles(15, 3) yields ids 15, 16 and 17 titled 文章15 to 文章17, each with mode 1 and
     * the same add time.
     */
    private static String articles(int from, int count) {
        // The total of 17 equals a full first page of 14 plus the 3 of the short second page, so
        // the total agrees with both pages the test serves.
        StringBuilder b = new StringBuilder("{\"count\":17,\"updateCount\":0,\"items\":[");
        for (int i = 0; i < count; i++) {
            // A comma is put only before items after the first, so the array stays valid JSON for
            // any count, including zero.
            b.append(i == 0 ? "" : ",").append("{\"articleId\":").append(from + i).append(",\"articleTitle\":\"文章")
                    .append(from + i).append("\",\"articleMode\":1,\"articleAddTime\":\"2024-01-02 10:00:00\"}");
        }
        return b.append("]}").toString();
    }

    /**
     * The columns become tabs; the recommend column lists its articles 14 a page, puts the topics card fourth, and
     * appends the next page with the end footer when it is short.
     */
    @Test
    public void articlesArePaged() throws Exception {
        // The only column has type 2 and is named 推荐, so the screen gets a single tab, whose
        // fragment the test later takes at index 0.
        server.answer("article/columns", ok("[{\"id\":1,\"type\":2,\"columnName\":\"推荐\"}]"))
                .answer("article/recommendTopics", ok("[{\"labelName\":\"买房攻略\",\"labelType\":1}]"))
                .answer("news-list?pageIndex=2", ok(articles(15, 3)))
                .answer("news-list?pageIndex=1", ok(articles(1, 14)));
        ArticleListActivity activity = start(ArticleListActivity.class, intent(ArticleListActivity.class));
        // request() waits and returns the latest matching request. It is called twice here: once
        // for the failure message and once for the check that the first page asks for 14 rows.
        assertTrue(request("news-list?pageIndex=1").getPath(), request("news-list?pageIndex=1").getPath().contains("pageSize=14"));
        // Waiting for the topics request makes sure the card's data has been asked for before the
        // rows are counted.
        request("article/recommendTopics");
        waitForText(activity, "文章1");
        final ArticleListFragment fragment = (ArticleListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        final RecyclerView list = fragment.getView().findViewById(R.id.xRecyclerView);
        final RecyclerAdapterWithHF wrapper = (RecyclerAdapterWithHF) list.getAdapter();
        // The 15 counted by the inner adapter are the 14 articles plus the topics card; the
        // wrapper's header and footer views are outside this count.
        TestServer.waitUntil(() -> wrapper.getAdapter().getItemCount() == 15);
        // The topics card is the fourth row; the end footer is not shown while a full page came.
        assertTrue(((ArticleItem) ((MultiItemTypeRecyclerAdapter) wrapper.getAdapter()).getDatas().get(3)).getJointLabelBean() != null);
        // A full page of 14 means more may follow, so no end footer is expected yet.
        assertTrue(!hasFooter(wrapper, R.id.ll_all_article_bottom));

        // the list's end: the pull layout calls its own load-more listener
        Field loadMore = PtrFrameLayout.class.getDeclaredField("onLoadMoreListener");
        // The listener field is private in PtrFrameLayout, so reflection is needed to reach it.
        // Calling the listener runs the same load-more path as reaching the list's end, without a
        // scroll.
        loadMore.setAccessible(true);
        ((OnLoadMoreListener) loadMore.get(fragment.getView().findViewById(R.id.kkPullLayout))).onLoadMore();
        // Waits until the second page has been asked for before counting rows again.
        request("news-list?pageIndex=2");
        // 14 + the topics card + 3, and then the end footer, as the page was short.
        TestServer.waitUntil(() -> wrapper.getAdapter().getItemCount() == 18);
        // The second page brought 3 rows, fewer than 14, so the end footer must now be present.
        assertTrue(hasFooter(wrapper, R.id.ll_all_article_bottom));
    }

    /**
     * Searches every footer view of the wrapper for a descendant with the given id. It returns
     * true at the first match and false when there are no footers or none holds the id.
     */
    private static boolean hasFooter(RecyclerAdapterWithHF wrapper, int id) {
        for (View footer : wrapper.getFooters()) {
            if (footer.findViewById(id) != null) {
                return true;
            }
        }
        return false;
    }

    /** An article shows its title; a comment on it is sent with the article's id and shown first. */
    @Test
    public void articleIsCommented() throws Exception {
        // The comments list starts empty, so the shown count can be checked going from 0 to 1.
        server.answer("article/comments", ok("{\"count\":0,\"items\":[]}"))
                .answer("article/comment", ok("801"))
                .answer("article/42", ok("{\"articleId\":42,\"articleTitle\":\"买房要看的五件事\",\"articleAddTime\":\"2024-01-02 10:00:00\",\"articleBody\":\"<p>正文</p>\",\"articleMode\":1,\"articleType\":1,\"commentAmount\":0}"));
        // The articleId extra 42 makes the screen request the article/42 path answered above.
        ArticleDetailActivity activity = start(ArticleDetailActivity.class, intent(ArticleDetailActivity.class).putExtra("articleId", 42));
        request("article/42");
        // the article is shown, with its count of comments
        TestServer.waitUntil(() -> "0".contentEquals(((android.widget.TextView) activity.findViewById(R.id.tv_all_comment_num)).getText()));
        click(activity.findViewById(R.id.tv_comment_hint));
        // The comment box opens as a popup window, so its views are reached through the latest
        // popup rather than the activity.
        PopupWindow input = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.edt_message)).setText("很有用");
        click(input.getContentView().findViewById(R.id.btn_send));
        String body = sent("article/comment");
        // The body is passed as the message, so a failure shows what was actually sent.
        assertTrue(body, body.contains("\"articleId\":42") && body.contains("\"commentContent\":\"很有用\""));
        waitForText(activity, "很有用");
        // The count moves from 0 to 1 once the new comment is shown.
        assertEquals("1", ((android.widget.TextView) activity.findViewById(R.id.tv_all_comment_num)).getText().toString());
    }

    /** A published article shared to WeChat hands its title, summary, picture and link to the share kit, and the screen tells
     * the result that the kit reports (here: not done, no WeChat client is installed). */
    @Test
    public void publishedArticleIsSharedToWechat() throws Exception {
        server.answer("houseshare/getHouseShareURL/v2/7", ok("true"));
        // The published article is built from JSON with Gson and handed to the success screen as
        // its userNewsVO extra, as the editor does.
        UserNewsVO news = new com.google.gson.Gson().fromJson("{\"id\":7,\"title\":\"周末开盘\",\"summary\":\"金茂府加推两栋\","
                + "\"imgUrl\":\"http://localhost:8080/img/7.jpg\",\"forwardShareUrl\":\"http://localhost:8080/h5/news/7\"}", UserNewsVO.class);
        AddNewsSuccessActivity done = start(AddNewsSuccessActivity.class, intent(AddNewsSuccessActivity.class).putExtra("userNewsVO", news));
        click(done.findViewById(R.id.tv_wechat));
        // The trailing slash in the waited path makes the check match only id 7 followed by a
        // slash, not ids such as 70.
        request("houseshare/getHouseShareURL/v2/7/");

        // Holds the share parameters last handed to the share kit, read by their names.
        java.util.HashMap<String, Object> shared = OnekeyShare.lastShown();
        assertEquals("Wechat", shared.get("platform"));
        assertEquals("周末开盘", shared.get("title"));
        assertEquals("金茂府加推两栋", shared.get("text"));
        assertEquals("http://localhost:8080/img/7.jpg", shared.get("imageUrl"));
        assertEquals("http://localhost:8080/h5/news/7", shared.get("url"));
        // With no WeChat client present, the toast carries the share_failed text.
        assertEquals(done.getString(R.string.share_failed), toast());
    }

    /** An article written with its title, summary and body is published (request type 1) and its success page shows it. */
    @Test
    public void writtenArticleIsPublished() throws Exception {
        // The answer's id 77 is what the success screen must receive.
        server.answer("content_centric/app/news", ok("{\"id\":77,\"title\":\"五月看房小记\",\"summary\":\"周末带客户看了三套房\","
                + "\"forwardShareUrl\":\"http://localhost:8080/share_web/news/77\"}"));
        EditNewsActivity editor = start(EditNewsActivity.class, intent(EditNewsActivity.class));
        ((com.common.support.view.FormView) editor.findViewById(R.id.form_title)).setContent("五月看房小记");
        ((com.common.support.view.FormView) editor.findViewById(R.id.form_sub_title)).setContent("周末带客户看了三套房");
        ((jp.wasabeef.richeditor.RichEditor) editor.findViewById(R.id.editor)).setHtml("三套房各有特点");
        click(editor.findViewById(R.id.tv_publish));

        String body = sent("content_centric/app/news");
        // requestType 1 marks a publish, as opposed to the draft's 2 in the next test.
        assertTrue(body, body.contains("\"requestType\":1") && body.contains("\"title\":\"五月看房小记\"")
                && body.contains("\"summary\":\"周末带客户看了三套房\"") && body.contains("<div>三套房各有特点</div>"));
        // waitForStart drains the started intents until the success screen's intent appears. Its
        // extra carries the server's answer, so the id is 77.
        UserNewsVO published = (UserNewsVO) waitForStart(editor, AddNewsSuccessActivity.class).getSerializableExtra("userNewsVO");
        assertEquals(77L, published.getId());
        // The editor closes itself once it hands over to the success screen.
        assertTrue(editor.isFinishing());
    }

    /** A draft saved with no body sends none, so reopened it can't be published without one. */
    @Test
    public void draftWithoutBodySendsNone() throws Exception {
        server.answer("content_centric/app/news", ok("{\"id\":78,\"title\":\"五月看房小记\"}"));
        EditNewsActivity editor = start(EditNewsActivity.class, intent(EditNewsActivity.class));
        ((com.common.support.view.FormView) editor.findViewById(R.id.form_title)).setContent("五月看房小记");
        // Going back with only a title filled in opens a dialog. Clicking its btn_p button sends
        // the draft.
        editor.onBackPressed();
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_p));

        String body = sent("content_centric/app/news");
        // requestType 2 marks a draft, and since no body was typed, no div appears in what was
        // sent.
        assertTrue(body, body.contains("\"requestType\":2") && !body.contains("<div>"));
    }

    /** The broker's own articles are listed with the time they were published. */
    @Test
    public void ownArticlesShowTheirPublishTime() throws Exception {
        server.answer("news/listMine", ok("{\"count\":1,\"items\":[{\"id\":77,\"title\":\"五月看房小记\","
                + "\"publishTime\":\"2024-01-02 10:00:00\",\"articleMode\":1,\"viewCount\":3}]}"));
        MyArticleActivity mine = start(MyArticleActivity.class, intent(MyArticleActivity.class));
        waitForText(mine, "五月看房小记");
        // findText matches on contains, so only the date part of the publish time needs to appear
        // in some shown text.
        assertTrue(shows(mine, "2024-01-02"));
    }

    /** A college topic's clear header lies over the topic's picture and shows its back at rest, which leads back. */
    @Test
    public void topicPageShowsItsBackOverItsPicture() throws Exception {
        server.answer("article/topic/5", ok("{\"topicId\":5,\"topicTitle\":\"买房攻略\"}"))
                .answer("article/search", ok("{\"count\":0,\"items\":[]}"));
        // The themeId extra 5 makes the screen request the article/topic/5 path answered above.
        TopCollegeListActivity activity = start(TopCollegeListActivity.class, intent(TopCollegeListActivity.class).putExtra("themeId", 5));
        request("article/topic/5");
        waitForText(activity, "买房攻略");
        // The back view's id comes from the dorvono library's R class, not from the app's.
        View back = activity.findViewById(com.dorvono.dorvono.R.id.iv_header_back);
        assertTrue(back.isShown());
        int[] backAt = new int[2];
        int[] pictureAt = new int[2];
        back.getLocationInWindow(backAt);
        activity.findViewById(R.id.app_bar).getLocationInWindow(pictureAt);
        // getLocationInWindow fills x then y, so index 1 compares vertical positions. The app
        // bar's top must be at or above the back button, and the message shows both values.
        assertTrue(pictureAt[1] + " " + backAt[1], pictureAt[1] <= backAt[1]);
        click(back);
        // Tapping back finishes the topic screen.
        assertTrue(activity.isFinishing());
    }
}
