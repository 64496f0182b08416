/*
 * Shows a short preview of the visitors to one house, with a count line and a link to the full
 * visitor list. When the user is not logged in, initData hides the whole section. Otherwise it
 * reads the house arguments and the broker id, builds the list so that tapping a visitor opens
 * their visit record, and calls loadVisitors. loadVisitors fetches page 1 limited to previewLimit
 * visitors. A non-empty result shows the section, fills and sizes the list, and shows the more
 * link only when the total visitor count is above the preview. An empty or missing result hides
 * the section and clears the list.
 */
package com.kakao.topbroker.control.microstore.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.HouseShareBizDTO;
import com.kakao.topbroker.bean.get.HouseShareDetailDTO;
import com.kakao.topbroker.control.microstore.activity.VisitorListActivity;
import com.kakao.topbroker.control.microstore.activity.VisitorVisitRecordActivity;
import com.kakao.topbroker.control.microstore.adapter.VisitorAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

/**
 * 被访
 */
public class VisitorListFragment extends CBaseFragment {

    /**
     * Sets how many visitors the preview request asks for and the total above which the more link
     * appears.
     */
    private static int previewLimit = 3;

    private LinearLayout contentLayout;
    private TextView visitorNumView;
    private RelativeLayout moreLayout;

    private RecyclerView recyclerView;
    private VisitorAdapter visitorAdapter;

    private long houseId; //房产Id
    private int favourHouseType; //房产类型
    /**
     * Broker id parsed from the user center in initData and sent with the visitor request; 0 when
     * parsing fails.
     */
    private long userId;

    public static VisitorListFragment newInstance(long houseId, int favourHouseType) {
        VisitorListFragment fragment = new VisitorListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("houseId", houseId);
        bundle.putInt("favourHouseType", favourHouseType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visitor;
    }

    @Override
    protected void bindViews(View contentView) {
        contentLayout = (LinearLayout) findView(contentView, R.id.content);
        visitorNumView = (TextView) findView(contentView, R.id.tv_visitor_num);
        recyclerView = (RecyclerView) findView(contentView, R.id.xRecyclerView);
        moreLayout = (RelativeLayout) findView(contentView, R.id.rl_more);
        // Opens the full visitor list using the houseId and favourHouseType read when the click
        // happens, which are the values initData stored.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                VisitorListActivity.start(context, houseId, favourHouseType);
            }
        });
    }

    @Override
    protected void initData() {
        // Returning here leaves visitorAdapter unset and skips the request; loadVisitors relies on
        // an adapter that is only created after this check.
        if (!AbUserCenter.isLoggedIn()) {
            contentLayout.setVisibility(View.GONE);
            return;
        }

        // Without arguments, houseId and favourHouseType keep their default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            houseId = bundle.getLong("houseId", 0L);
            favourHouseType = bundle.getInt("favourHouseType", 0);
        }
        try {
            // Any parse failure, including a null or non-numeric id, falls back to a user id of 0.
            userId = Long.parseLong(AbUserCenter.getBrokerId());
        } catch (Exception e) {
            e.printStackTrace();
            userId = 0L;
        }

        visitorAdapter = new VisitorAdapter(context);
        // Nested scrolling is turned off and the list height is fixed later in loadVisitors to fit
        // its rows; dividers start 70 dp in from the left.
        new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(visitorAdapter, true)
                .disableNestedScroll()
                .addItemDecoration(new DividerItemDecoration.Builder(context).setLeftPadding(AbScreenUtil.dip2px(70f)).build())
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        // Uses the click position directly as the adapter index and opens the
                        // record screen for that visitor's openId.
                        HouseShareDetailDTO shareDetailDTO = (HouseShareDetailDTO) visitorAdapter.getItem(position);
                        VisitorVisitRecordActivity.start(getActivity(), shareDetailDTO.getOpenId());
                    }
                });

        loadVisitors();
    }

    @Override
    protected void setListener() {

    }

    public void loadVisitors() {
        // Always requests page 1 with previewLimit items, so at most that many rows are requested
        // for the preview.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getShareVisitorList(
                houseId,
                userId,
                favourHouseType,
                1, previewLimit
        ), bindUntilDestroy(),
                new NetSubscriber<HouseShareBizDTO>() {
                    @Override
                    public void onSuccess(KKHttpResult<HouseShareBizDTO> result) {
                        List<HouseShareDetailDTO> visitors;
                        // A null result or null data falls through to the hide-and-clear branch at
                        // the end.
                        HouseShareBizDTO bizDTO = result != null ? result.getData() : null;
                        if (bizDTO != null) {
                            visitors = bizDTO.getHouseShareDetails() != null ? bizDTO.getHouseShareDetails().getItems() : null;
                            if (visitors != null && visitors.size() > 0) {
                                contentLayout.setVisibility(View.VISIBLE);

                                visitorAdapter.replaceAll(visitors);

                                // The visitor_num format string receives the visitor count and
                                // then the view count, and the result is rendered as HTML.
                                Spanned spannedNum =
                                        Html.fromHtml(String.format(context.getResources().getString(R.string.visitor_num),
                                                bizDTO.getVisitorsNum(), bizDTO.getViewNum()));
                                visitorNumView.setText(spannedNum);

                                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                                // The list is 75 dp per row, so three visitors give a height of
                                // dip2px(225).
                                params.height = AbScreenUtil.dip2px((float) (visitors.size() * 75));
                                recyclerView.setLayoutParams(params);

                                // Compares the total visitor count from the response, not the
                                // loaded rows: with 5 visitors in total and 3 shown, the more link
                                // appears.
                                if (bizDTO.getVisitorsNum() > previewLimit) {
                                    moreLayout.setVisibility(View.VISIBLE);
                                } else {
                                    moreLayout.setVisibility(View.GONE);
                                }
                                // Returning here means the hide-and-clear below runs only for an
                                // empty or missing result.
                                return;
                            }
                        }
                        contentLayout.setVisibility(View.GONE);
                        visitorAdapter.clear();
                    }
                });

    }


}
