/*
 * Shows one broker's posts in a pull-to-refresh list that pages both ways. When the broker is the
 * signed-in user, the screen switches to a manage mode with a publish button, a notification
 * button and delete or resend actions on each post. loadPosts fetches a page, using the last
 * post's gid as a cursor, and hands it to the base class. It then points postList at the adapter's
 * list, which the click callbacks and deletePost index by position. Any change sets resultChanged,
 * so going back returns code 10, and a child result of 30 reloads from the first page.
 */
package com.kakao.club.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.common.support.utils.UserCache;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.BrokerPostAdapter;
import com.kakao.club.service.PublishService;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经纪人个人主页
 */
public class ActivityBrokerPost extends ActivityAbsIPullToReView<PostRecordVO> {
    /**
     * Starts empty and is reassigned to adapter.getList() after every successful load, so
     * positions from the adapter callback index the rows the adapter was given.
     */
    private List<PostRecordVO> postList = new ArrayList<>();
    ListView listView;
    Button publishOrBackButton;
    String brokerId, brokerName;
    /**
     * Paging cursor: the gid of the last post of the most recent non-empty page, sent only when
     * page is not 1.
     */
    private String lastPostGid;
    HeadBar headBar;
    TextView emptyText;
    /**
     * Set after any successful load or delete; the back button then returns result code 10 so the
     * caller can refresh.
     */
    private boolean resultChanged = false;

    @Override
    protected void loadNetData() {
        // The first load shows the loading dialog; pull loads pass false and show none.
        loadPosts(true);
    }

    @Override
    public void onPullLoad() {
        loadPosts(false);
    }

    @Override
    public void handleEvent(BaseResponse response) {
        response.getData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_broker_cards_p);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // BOTH enables pull-down (refresh) and pull-up (next page), both of which end in
        // loadPosts(false) through the base class.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        setHaveFoot(true);
        headBar = (HeadBar) findViewById(R.id.title_head);
        emptyText = (TextView) findViewById(R.id.tv_hasdata_txt);
        publishOrBackButton = (Button) findViewById(R.id.btnPublishOrBack);
    }

    @Override
    protected void initData() {
        // brokerId must be supplied, because equals is called on it here and again in onClick.
        brokerId = getIntent().getStringExtra("brokerId");
        brokerName = getIntent().getStringExtra("brokerName");
        headBar.setTitleTvString(brokerName);
        headBar.setImgView(false);
        boolean manageMode = false;
        //主页模式
        if (brokerId.equals(UserCache.getInstance().getCurrentUser().getBrokerClubId())) {
            emptyText.setText(R.string.club_broker_empty_my);
            publishOrBackButton.setText(R.string.club_now_to_publish_btn);
            headBar.setRightBtnTwo(true);
            headBar.setRightBtnTwoString(R.string.tb_information);
            manageMode = true;
        } else {
            headBar.setRightBtnTwo(false);
            emptyText.setText(R.string.club_broker_empty_other);
            publishOrBackButton.setText(R.string.club_broker_empty_back_btn);
        }
        // manageMode is passed to the adapter so that it can draw the owner-only controls.
        adapter = new BrokerPostAdapter(context, handler, manageMode);
        listView.setAdapter(adapter);
        // Page size for this list is the large configured size.
        pageNum = ConfigMe.pageSizeLarge;
        adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(final int position, final int id) {
                // Photo tap: collects every image URL of that post and opens the viewer at index
                // 0; imageList must be non-null for the loop.
                if (id == R.id.ivPhotoFirst) {
                    Intent intent = new Intent(context, ActivityBigPic.class);
                    intent.putExtra("postId", postList.get(position).postGid);
                    ArrayList<String> imgsUrl = new ArrayList<>();
                    for (ImageVO imageVO : postList.get(position).imageList) {
                        imgsUrl.add(imageVO.imageUrl);
                    }
                    intent.putStringArrayListExtra("imgsUrl", imgsUrl);
                    intent.putExtra("whichPhoto", 0);
                    startActivity(intent);
                } else if (id == R.id.tvDelete) {
                    // 未发送成功的帖子重新发送，否则确认删除
                    if (postList.get(position).sendingPostInfo != null && postList.get(position).sendingPostInfo.sendState != 0) {
                        // Example: sendState 2 is non-zero, so the post is marked sending (1) with
                        // progress 10 and redrawn before PublishService restarts it; sendState 0
                        // or no sendingPostInfo falls through to the delete prompt.
                        postList.get(position).sendingPostInfo.sendState = 1;
                        postList.get(position).sendingPostInfo.progress = 10;
                        adapter.notifyDataSetChanged();
                        PublishService.start(context, postList.get(position));
                    } else {
                        confirmDelete(position);
                    }
                }
            }
        });
    }

    /**
     * Only the positive button calls deletePost; the position is captured when the dialog opens,
     * which is why deletePost checks it again on success.
     */
    private void confirmDelete(final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage(getString(R.string.want_to_delete_this_post));
        builder.setPositiveButton(getString(R.string.sys_affirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deletePost(position);
            }
        }).setNegativeButton(getString(R.string.sys_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.createTransferDialog();
        dialog.show();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        publishOrBackButton.setOnClickListener(this);
        // Base-class wiring for the pull-to-refresh callbacks that lead to onPullLoad.
        onListViewRefresh();
        headBar.setBtnTwoAction(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理结果
        if (resultCode == RESULT_OK && 2 == requestCode) {
            String imgUrl = PhotoUtil.photoPath;
            if (!StringUtil.isNullText(imgUrl)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(imgUrl);
                Intent intent = new Intent(context, ActivityPublish.class);
                intent.putExtra("type", 2);
                intent.putStringArrayListExtra("list", list);
                startActivityForResult(intent, 1);
            } else {
                ToastUtils.showToast(this, getString(R.string.sys_photograph_failed));
            }
        } else if (resultCode == RESULT_OK && 123 == requestCode) {
            // data is dereferenced without a check, so an OK result for 123 must carry an intent.
            ArrayList<String> list = data.getStringArrayListExtra("picUrls");
            Intent intent = new Intent(context, ActivityPublish.class);
            intent.putExtra("type", 3);
            intent.putStringArrayListExtra("list", list);
            startActivityForResult(intent, 1);
        }
        //是否需要刷新
        if (resultCode == 30) {
            // Any child returning 30 forces a reload from the top. page 1 makes loadPosts
            // send an empty cursor. No loading dialog is shown.
            listView.setSelection(0);
            page = 1;
            loadPosts(false);
        }
        // Runs after local handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tbRightBtnTwo == id) {//通知信息
            Intent intent = new Intent(context, ActivityNotification.class);
            intent.putExtra("isHistoryData", true);
            startActivityForResult(intent, 1);
        } else if (R.id.btnPublishOrBack == id) {
            //如果是主页跳转到发布页，不是主页则关闭当前页
            if (brokerId.equals(UserCache.getInstance().getCurrentUser().getBrokerClubId())) {
                Intent intent = new Intent(context, ActivityPublish.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
            } else {
                finish();
            }
        } else if (R.id.rvBack == id) {
            // Without a change the activity finishes with no result set.
            if (resultChanged) {
                setResult(10);
            }
            finish();
        }
    }

    private void loadPosts(boolean showWaiting) {
        // Cursor example: page 1 sends an empty string; later pages send lastPostGid, or an empty
        // string if it is still null. showWaiting picks netWorkLoading or no dialog.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().getBrokerPosts(brokerId, page == 1 ? "" : com.telnono.main.baseplatform.util.StringUtil.nullToEmpty(lastPostGid)), bindLifecycle(),
                new NetSubscriber<ListVO<PostRecordVO>>(showWaiting ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<ListVO<PostRecordVO>> data) {
                        ListVO<PostRecordVO> list = data.getData();
                        // A null body leaves the list, cursor and resultChanged untouched.
                        if (null == list) return;
                        resultChanged = true;
                        List<PostRecordVO> posts = list.Items;
                        listViewNotifyDataSetChanged(posts);
                        // Taken after the base method has merged the page, so postList matches
                        // what the adapter shows.
                        postList = adapter.getList();

                        // The cursor advances only on a non-empty page whose last post has a gid;
                        // an empty page keeps the previous cursor.
                        if (com.telnono.main.baseplatform.util.StringUtil.isNotEmpty(posts) && posts.get(posts.size() - 1).postGid != null) {
                            lastPostGid = posts.get(posts.size() - 1).postGid;
                        }
                        // The no-data view appears only on an empty first page and hides whenever
                        // rows exist; an empty later page leaves it as it was.
                        if (page == 1 && !com.telnono.main.baseplatform.util.StringUtil.isNotEmpty(postList)) {
                            findViewById(R.id.lvNoData).setVisibility(View.VISIBLE);
                        } else if (com.telnono.main.baseplatform.util.StringUtil.isNotEmpty(postList)) {
                            findViewById(R.id.lvNoData).setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    private void deletePost(final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        // Concatenation turns the gid into a string; a null gid would be sent as the text null.
        params.put("postGid", "" + postList.get(position).postGid);
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().deletePost(AbJsonParseUtils.toJson(params)), bindLifecycle(), new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<String> data) {
                // Skips the update if the list has shrunk since the dialog opened, for example
                // after a reload.
                if (position >= postList.size()) {
                    return;
                }
                resultChanged = true;
                postList.remove(position);
                adapter.notifyDataSetChanged();
                // Drops the list footer after a delete.
                listView.removeFooterView(footView);
                // With no rows left on the first page, the no-data view is shown again.
                if (page == 1 && postList.size() == 0) {
                    findViewById(R.id.lvNoData).setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
