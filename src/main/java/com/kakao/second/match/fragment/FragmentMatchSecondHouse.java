/*
 * Shows a paged list of match candidates for a buyer or renter demand or for a house, and lets the
 * broker pick up to five of them to submit as a cooperation request, or send one straight into a
 * chat. The static factories put the arguments in a bundle, and initData reads them back. initData
 * then picks the regular or the network adapter, wires pull-to-refresh, the item click handler,
 * the optional house header and the empty-list footer, and loads the first page. Every load goes
 * through loadData, which dispatches to loadMatchData or loadNetworkMatchData. After each regular
 * page arrives, refreshSelectedState re-marks the rows whose ids are in selectedIds. The host
 * activity drives submission through checkAndSubmit, openHouseSearch and getSelectedCount.
 * submitMatch reads the shared selectedIds and comment state.
 */
package com.kakao.second.match.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUrlUtils;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.RoundImageView;
import com.kakao.second.bean.SecondHouseDetail;
import com.kakao.second.bean.SecondHouseVO;
import com.kakao.second.bean.SecondMatchResult;
import com.kakao.second.bean.SecondNetworkMatchResult;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.ActivitySearchHouse;
import com.kakao.second.house.ActivitySearchMatchedSecondHouse;
import com.kakao.second.house.ActivitySearchNetworkHouse;
import com.kakao.second.http.SecondApiManager;
import com.kakao.second.match.ApplySuccessActivity;
import com.kakao.second.match.adapter.SecondMatchAdapter;
import com.kakao.second.match.adapter.SecondNetworkMatchAdapter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.customer.activity.ActAddCustomer;
import com.kakao.topbroker.control.recommend.activity.SelectBuildingsWithMatchDegreeActivity;
import com.kakao.topbroker.control.recommend.activity.SelectNetworkBuildingsWithMatchDegreeActivity;
import com.kakao.topbroker.http.apiInterface.KberApiManager;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.obratro.im.activity.IMActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Implements IPullRefreshLister so that the PullRefreshHelper built in initData can call back
 * onRefresh and onLoadMore when the user pulls down or scrolls to the end.
 */
public class FragmentMatchSecondHouse extends CBaseFragment implements IPullRefreshLister {

    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private TextView selectNumView;
    /**
     * Wraps recyclerView and owns the bound adapter together with the header and footer views
     * added later by addHeaderView and updateFooterVisibility.
     */
    private RecyclerBuild recyclerBuild;

    private PullRefreshHelper pullRefreshHelper;

    /**
     * initData creates only one of these two adapters, chosen by isNetwork, so the other stays
     * null for the fragment's whole life.
     */
    private SecondMatchAdapter matchAdapter;
    private SecondNetworkMatchAdapter networkMatchAdapter;

    //需求类型
    private int demandType;
    //需求id
    private long demandId;
    /**
     * Comes from the arguments, or is overwritten from houseDetail in initData. It is the request
     * key for demand types 1 and 6, a source or target id in submitMatch, and the "houseId" field
     * in sendCustomer.
     */
    private long houseId;
    private boolean otherHouse;//房源不属于当前经纪人
    /**
     * Send mode: adapter rows trigger sendCustomer or sendHouse instead of toggling selection, and
     * openHouseSearch opens the matched-house search with request code 234 replaced by 241.
     */
    private boolean isSend;
    /**
     * Chat account used to open or return to the conversation after a send; defaults to "" when
     * the argument is absent.
     */
    private String nimId;

    private boolean isNetwork;//是否是网络版的房源匹配

    /**
     * Inflated once by addFooterView, then attached or detached by updateFooterVisibility
     * depending on whether the list is empty.
     */
    private View footView;

    /**
     * When non-null, a preview header is shown, and the owner of this house decides which side of
     * submitMatch the selected ids go to.
     */
    private SecondHouseDetail houseDetail;
    /**
     * Holds the chosen rows' house ids for demand types 2 and 3, or their demand ids for 1 and 6.
     * The click handler and openHouseSearch both cap it at five, and it outlives page reloads
     * because refreshSelectedState re-marks rows from it.
     */
    private ArrayList<Long> selectedIds;

    /**
     * Only demandType and demandId are set, so houseId stays 0 and, without a house detail,
     * submitMatch uses the demandId branch with sourceSideType 2.
     */
    public static FragmentMatchSecondHouse newInstance(int demandType, long demandId) {
        Bundle bundle = new Bundle();
        FragmentMatchSecondHouse fragment = new FragmentMatchSecondHouse();
        bundle.putInt("demandType", demandType);
        bundle.putLong("demandId", demandId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The network flag is stored under the key defined by
     * SelectNetworkBuildingsWithMatchDegreeActivity.isNetworkKey, and initData reads it back with
     * the same key.
     */
    public static FragmentMatchSecondHouse newNetworkInstance(boolean isNetwork, int demandType, long demandId) {
        Bundle bundle = new Bundle();
        FragmentMatchSecondHouse fragment = new FragmentMatchSecondHouse();
        bundle.putInt("demandType", demandType);
        bundle.putLong("demandId", demandId);
        bundle.putBoolean(SelectNetworkBuildingsWithMatchDegreeActivity.isNetworkKey, isNetwork);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a send-mode instance; a non-empty nimId is required, or initData shows an error toast
     * and closes the host activity.
     */
    public static FragmentMatchSecondHouse newInstanceWithNim(int demandType, long demandId, long houseId, String nimId, boolean isSend) {
        Bundle bundle = new Bundle();
        FragmentMatchSecondHouse fragment = new FragmentMatchSecondHouse();
        bundle.putInt("demandType", demandType);
        bundle.putLong("demandId", demandId);
        bundle.putLong("houseId", houseId);
        bundle.putString("nimId", nimId);
        bundle.putBoolean("isSend", isSend);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Matching starts from a house rather than a demand; demandId stays 0. With otherHouse true,
     * submitMatch puts the selected ids on the source side and houseId on the target side.
     */
    public static FragmentMatchSecondHouse newInstanceForOtherHouse(int demandType, long houseId, boolean otherHouse) {
        Bundle bundle = new Bundle();
        FragmentMatchSecondHouse fragment = new FragmentMatchSecondHouse();
        bundle.putInt("demandType", demandType);
        bundle.putLong("houseId", houseId);
        bundle.putBoolean("otherHouse", otherHouse);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 从房源详情过来，房源需要预览
     */
    public static FragmentMatchSecondHouse newInstanceWithDetail(int demandType, SecondHouseDetail houseDetail) {
        // The detail must be Serializable because it travels in the bundle under
        // "secondHouseDetail", the key initData reads back.
        Bundle bundle = new Bundle();
        FragmentMatchSecondHouse fragment = new FragmentMatchSecondHouse();
        bundle.putInt("demandType", demandType);
        bundle.putSerializable("secondHouseDetail", houseDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_second_house;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews(View rootView) {
        // Both views live in the fragment layout, while the selection counter below is looked up
        // in the host activity's layout.
        pullLayout = findView(rootView, R.id.mKkPullLayout);
        recyclerView = findView(rootView, R.id.xRecyclerView);
        // Can be null when the host layout has no such view, which is why every counter update
        // checks for null first.
        selectNumView = getActivity().findViewById(R.id.tv_select_num);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        // Selection always starts empty here, so the counter first shows zero.
        selectedIds = new ArrayList<>();
        if (null != selectNumView) {
            selectNumView.setText(String.format(getString(R.string.house_match_choose_num), selectedIds.size()));
        }
        if (null != getArguments()) {
            // Missing keys fall back to 0, false or "", which is how the factories that omit
            // houseId or demandId leave them unset.
            demandType = getArguments().getInt("demandType", 0);
            demandId = getArguments().getLong("demandId", 0);
            houseId = getArguments().getLong("houseId", 0);
            otherHouse = getArguments().getBoolean("otherHouse", false);
            isSend = getArguments().getBoolean("isSend", false);
            isNetwork = getArguments().getBoolean(SelectNetworkBuildingsWithMatchDegreeActivity.isNetworkKey, false);
            nimId = getArguments().getString("nimId", "");
            houseDetail = (SecondHouseDetail) getArguments().getSerializable("secondHouseDetail");
        }
        // The network list gets neither an item click listener nor selection state; it is only
        // displayed.
        if (isNetwork) {//网络版
            networkMatchAdapter = new SecondNetworkMatchAdapter(context, demandType);
            recyclerBuild = new RecyclerBuild(recyclerView)
                    .setLinearLayout(true)
                    .setItemPadding(AbScreenUtil.dip2px(15.0F))
                    .setDivider(Color.WHITE, AbScreenUtil.dip2px(10.0F), Color.WHITE)
                    .bindAdapter(networkMatchAdapter, true);
        } else {
            matchAdapter = new SecondMatchAdapter(context, demandType);
            recyclerBuild = new RecyclerBuild(recyclerView)
                    .setLinearLayout(true)
                    .setItemPadding(AbScreenUtil.dip2px(15.0F))
                    .setDivider(Color.WHITE, AbScreenUtil.dip2px(10.0F), Color.WHITE)
                    .bindAdapter(matchAdapter, true);
        }
        // The helper supplies the start page, the next page and the page size used in every
        // request below.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);

        // In send mode, rows send a customer or house instead of being selected.
        if (isSend) {
            if (TextUtils.isEmpty(nimId)) {
                AbToast.show(R.string.tb_data_error);
                // finish() only schedules the activity to close, so execution still continues to
                // the footer setup and first load below.
                getActivity().finish();
            } else {
                matchAdapter.setSendConfig(isSend, nimId, new SecondMatchAdapter.ClickLis() {

                    @Override
                    public void onSend(long customerId, long demandId, boolean isAddPropertyByBroker) {
                        if (FragmentMatchSecondHouse.this.demandType == 1) {
                            sendCustomer(customerId, demandId);
                        } else if (FragmentMatchSecondHouse.this.demandType == 2) {
                            sendHouse(demandId, isAddPropertyByBroker);
                        }
                    }
                });
            }
        } else {
            if (!isNetwork) {
                // Toggles selection on a row tap and keeps selectedIds and the counter in step
                // with the rows' select flags.
                recyclerBuild.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {

                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // Rows owned by the current broker are ignored unless select mode is on,
                        // and select mode is set from otherHouse later in initData.
                        if (AbUserCenter.isCurrentBroker(matchAdapter.getDatas().get(position).getBrokerId() + "") && !matchAdapter.isSelectMode()) {//不能选择自己的房源进行匹配
                            return;
                        }
                        // Deselecting clears the row flag and removes the matching id, if one is
                        // found, by its index in selectedIds.
                        if (matchAdapter.getDatas().get(position).isSelect()) {//当前选中状态，找到数据位置取消选中状态
                            matchAdapter.getDatas().get(position).setSelect(false);
                            matchAdapter.notifyItemChanged(position);
                            int selectPosition = findSelectedIndex(selectedIds, matchAdapter.getDatas().get(position));
                            if (selectPosition >= 0 && selectPosition < selectedIds.size()) {
                                selectedIds.remove(selectPosition);
                            }
                        } else {//当前未选中，如果当前选中数小于最大允许选中个数，则选中
                            // Caps the selection at five: with ids [1,2,3,4,5] already chosen, a
                            // sixth tap only shows the "most" toast and changes nothing.
                            if (selectedIds.size() < 5) {
                                matchAdapter.getDatas().get(position).setSelect(true);
                                matchAdapter.notifyItemChanged(position);
                                // Which id is stored depends on the demand type, matching the
                                // comparisons used in findSelectedIndex and refreshSelectedState.
                                if (demandType == 2 || demandType == 3) {
                                    selectedIds.add(matchAdapter.getDatas().get(position).getHouseId());
                                }
                                if (demandType == 1 || demandType == 6) {
                                    selectedIds.add(matchAdapter.getDatas().get(position).getDemandId());
                                }
                            } else {//如果当前选中数已经达到最大允许选中个数，则不允许进入下一步,并提示
                                if (demandType == 1 || demandType == 6) {
                                    AbToast.show(R.string.assistant_toast_most_customer);
                                } else if (demandType == 2 || demandType == 3) {
                                    AbToast.show(R.string.assistant_toast_most_house);
                                }
                            }
                        }
                        if (null != selectNumView) {
                            selectNumView.setText(String.format(getString(R.string.house_match_choose_num), selectedIds.size()));
                        }
                    }
                });
            }
        }

        // The house preview header exists only for the regular, non-network list.
        if (!isNetwork) {
            //房源详情过来，房源需要提前显示
            if (houseDetail != null) {
                // A house detail overrides any houseId argument so that requests and submitMatch
                // use the previewed house.
                houseId = houseDetail.getHouseId();
                //房源所属经纪人不是当前经纪人
                if (!AbUserCenter.isCurrentBroker(houseDetail.getBrokerId() + "")) {
                    // otherHouse becomes true whenever the previewed house belongs to another
                    // broker, even if the argument was false.
                    otherHouse = true;
                }
                addHeaderView();
            }
            // Select mode mirrors otherHouse, which decides whether the click guard above lets the
            // broker pick rows they own.
            matchAdapter.setSelectMode(otherHouse);
        }

        // Only inflates the footer; it is first attached after the first load finishes.
        addFooterView();

        // The first load starts at the start page and shows the loading indicator, unlike pulls
        // and load-more.
        loadData(true);
    }

    /**
     * Fills a header layout from houseDetail and adds it to the list as a head view; it does
     * nothing when there is no detail.
     */
    private void addHeaderView() {
        if (houseDetail != null) {
            View matchHead = LayoutInflater.from(context).inflate(R.layout.head_match_second, null);
            ImageView houseImage = matchHead.findViewById(R.id.img_house_pic);
            TextView houseName = matchHead.findViewById(R.id.tv_house_name);
            TextView housePrice = matchHead.findViewById(R.id.tv_house_price);
            TextView houseArea = matchHead.findViewById(R.id.tv_house_area);
            TextView houseFloor = matchHead.findViewById(R.id.tv_house_floor);
            TextView tvBrokerMe = matchHead.findViewById(R.id.tag_house_myself);
            TextView houseTag = matchHead.findViewById(R.id.tv_house_tag);
            TextView houseCommission1 = matchHead.findViewById(R.id.tv_commission_house);
            TextView houseCommission2 = matchHead.findViewById(R.id.tv_commission_customer);
            TextView houseRegion = matchHead.findViewById(R.id.tv_house_region);
            RelativeLayout rlBrokerInfo = matchHead.findViewById(R.id.rl_house_broker_info);
            RoundImageView brokerPic = matchHead.findViewById(R.id.img_house_broker_pic);
            TextView brokerName = matchHead.findViewById(R.id.tv_house_broker_name);
            TextView brokerCompany = matchHead.findViewById(R.id.tv_house_broker_company);
            TextView commissionRate = matchHead.findViewById(R.id.tv_rate);
            TextView commissionRateAll = matchHead.findViewById(R.id.tv_proportion);
            TextView tvHouse = matchHead.findViewById(R.id.tv_title);
            TextView tvremark = matchHead.findViewById(R.id.tv_add_remark);

            // Only the first picture is shown, and its relative path is joined to the image server
            // URL.
            if (houseDetail.getPicUrlAndDescObjList() != null && houseDetail.getPicUrlAndDescObjList().size() > 0) {
                String mUrl = AbUrlUtils.joinUrl(houseDetail.getImgServerUrl(),
                        houseDetail.getPicUrlAndDescObjList().get(0).getPicUrl());
                AbImageDisplay.displayImage(mUrl, houseImage);
            }

            housePrice.setText(CooperationUtils.formatPriceWithUnit(houseDetail.getHouseType(), houseDetail.getPrice()));
            houseArea.setText(CooperationUtils.formatArea(houseDetail.getBuildArea()));
            houseFloor.setText(houseDetail.getRoomName());

            // With no project info, the name and region fields keep their layout defaults.
            if (houseDetail.getProjectVO() != null) {
                houseRegion.setText(houseDetail.getProjectVO().getDistrictName());
                houseName.setText(houseDetail.getProjectVO().getProjectName());
            }

            //如果是当前用户创建的房源
            if (AbUserCenter.isCurrentBroker(houseDetail.getBrokerId() + "")) {
                rlBrokerInfo.setVisibility(View.GONE);
                tvHouse.setText(R.string.assistant_select_customer);
                tvBrokerMe.setVisibility(View.VISIBLE);
            } else {
                rlBrokerInfo.setVisibility(View.VISIBLE);
                tvBrokerMe.setVisibility(View.GONE);
                tvHouse.setText(R.string.assistant_select_my_customer);
                String brokerPicUrl = AbUrlUtils.joinUrl(houseDetail.getImgServerUrl(),
                        houseDetail.getBrokerPicUrl());
                ImageLoaderUtils.loadImageWithPlaceholder(brokerPicUrl, brokerPic, R.drawable.default_male);
                brokerCompany.setText(houseDetail.getBrokerCompanyName());
                brokerName.setText(houseDetail.getBrokerName());
            }

            // The rate is truncated to an int before formatting, so any fractional part is
            // dropped.
            commissionRate.setText(CooperationUtils.formatThousand((long) houseDetail.getCommissionRate().intValue()) + "%");
            commissionRateAll.setText(CooperationUtils.getCommissionText(context, houseDetail.getOwnerScale()));

            // Opens the remark editor, which writes the shared comment field and relabels this
            // view.
            tvremark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRemarkDialog(tvremark);
                }
            });

            if (CooperationUtils.isSell(houseDetail.getHouseType())) {
                houseTag.setText(R.string.assistant_tag_1);
            } else {
                houseTag.setText(R.string.assistant_tag_2);
            }

            // Example, assuming divideByThousand returns 3000000 for the price and 2 for the rate:
            // amount = 3000000 × 0.02 = 60000, so an owner scale of 6 gives round(60000 × 6 / 10)
            // = 36000 and a customer scale of 4 gives 24000.
            double amount = CooperationUtils.divideByThousand(houseDetail.getPrice()) *
                    (CooperationUtils.divideByThousand((long) houseDetail.getCommissionRate().intValue()) / 100.0);
            long commission1 = Math.round(amount * houseDetail.getOwnerScale() / 10);
            long commission2 = Math.round(amount * houseDetail.getCustomerScale() / 10);

            houseCommission1.setText(String.format(getString(R.string.house_add_commission_should_get), commission1));
            houseCommission2.setText(String.format(getString(R.string.house_add_commission_should_get), commission2));

            // Adding the head view makes the preview scroll with the list above the match rows.
            recyclerBuild.addHeadView(matchHead);
        }
    }

    /**
     * The footer's button starts ActAddCustomer with request code 291, and the 291 branch of
     * onActivityResult reloads the list.
     */
    private void addFooterView() {
        footView = LayoutInflater.from(context).inflate(R.layout.foot_match_second, null);
        footView.findViewById(R.id.tv_issue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActAddCustomer.startForResult((Activity) context, 291);
            }
        });
    }

    /**
     * With zero items the footer is attached; with one or more it is removed. Example: an empty
     * first page shows the footer, and a later non-empty refresh hides it.
     */
    private void updateFooterVisibility(int count) {
        if (count > 0) {
            recyclerBuild.removeFootView(footView);
        } else {
            recyclerBuild.addFootView(footView);
        }
    }

    /**
     * Remark text kept across dialog openings; it starts empty and is sent as "comment" by
     * submitMatch.
     */
    private String comment = "";

    /**
     * Builds a remark dialog with a live character counter; only confirm writes back to comment,
     * while cancel leaves the previous text.
     */
    private void showRemarkDialog(TextView tvView) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_house_pic_description, null);
        TextView tvNum = mView.findViewById(R.id.tv_num);
        EditText desc = mView.findViewById(R.id.editText_description);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.AppThemeDialog).create();
        // The dialog is shown before its window content and width are set, because the window's
        // content is replaced after show().
        dialog.show();
        dialog.getWindow().setContentView(mView);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = AbScreenUtil.getDialogWidth(20);
        dialog.getWindow().setAttributes(p);
        // AlertDialog windows carry FLAG_ALT_FOCUSABLE_IM by default, which keeps the soft
        // keyboard from appearing for the EditText; clearing it lets typing work.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Reopening shows the saved remark with the cursor at its end and its length in the
        // counter.
        if (!TextUtils.isEmpty(comment)) {
            tvNum.setText(String.valueOf(comment.length()));
            desc.setText(comment);
            desc.setSelection(comment.length());
        }

        mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving an empty text resets the label to "add remark"; any text switches it to
                // "look at remark".
                comment = desc.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    tvView.setText(R.string.assistant_add_remark);
                } else {
                    tvView.setText(R.string.assistant_look_remark);
                }
                dialog.dismiss();
            }
        });

        // Only afterTextChanged is used, to keep the counter equal to the current text length.
        desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvNum.setText(String.valueOf(desc.getText().toString().length()));
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Fetches the helper's next page without the loading dialog and appends it to the list.
        loadData(pullRefreshHelper.getNextPage(), false);
    }

    @Override
    public void onRefresh() {
        // Restarts from the start page without the loading dialog; the response replaces the list.
        loadData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from the house search (code 234) adds the chosen house id unless it is already
        // selected. openHouseSearch only launches this search while fewer than five are selected,
        // so the cap still holds.
        if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("selectSecond")) {
                SecondHouseVO searchedHouse = (SecondHouseVO) data.getSerializableExtra("selectSecond");
                if (searchedHouse != null && (demandType == 2 || demandType == 3)) {
                    boolean isExist = false;
                    for (Long id : selectedIds) {
                        if (id != null && id == searchedHouse.getHouseId()) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        selectedIds.add((long) searchedHouse.getHouseId());
                        // Marks the row if that house is on a loaded page; otherwise only the id
                        // and the counter change.
                        refreshSelectedState();
                        if (null != selectNumView) {
                            selectNumView.setText(String.format(getString(R.string.house_match_choose_num), selectedIds.size()));
                        }
                    }
                }
            }
        } else if (requestCode == 241 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                long customerId = data.getLongExtra("key_coustom_id", 0);
                long houseId = data.getLongExtra("key_house_id", 0);
                boolean isMy = data.getBooleanExtra("key_is_my", false);
                if (demandType == 1) {
                    sendCustomer(customerId, houseId);
                } else if (demandType == 2) {
                    sendHouse(houseId, isMy);
                }
            }
        } else if (requestCode == 291) {//从添加的客户进入
            loadData(false);
        }
    }

    /**
     * Called by the host; an empty selection only shows a toast chosen by demand type, and any
     * other demand type gets no feedback.
     */
    public void checkAndSubmit() {
        if (selectedIds.size() < 1) {
            if (demandType == 1 || demandType == 6) {
                AbToast.show(R.string.assistant_toast_no_customer);
            } else if (demandType == 3 || demandType == 2) {
                AbToast.show(R.string.assistant_toast_no_house);
            }
        } else {
            submitMatch();
        }
    }

    /**
     * Opens the search screen that fits the current mode; its results come back through
     * onActivityResult with code 241 or 234.
     */
    public void openHouseSearch() {
        if (isNetwork) {//网络版跳转
            // The network search gets 1 for demand type 2 and 0 for every other type.
            ActivitySearchNetworkHouse.start(getActivity(), demandType == 2 ? 1 : 0);
        } else {
            if (isSend) {
                Intent intent = new Intent(getActivity(), ActivitySearchMatchedSecondHouse.class);
                intent.putExtra("key_demand_type", demandType);
                intent.putExtra("key_nimId", nimId);
                intent.putExtra("key_demand_id", demandId);
                startActivityForResult(intent, 241);
            } else if (selectedIds.size() < 5) {
                if (demandType == 2) {
                    Intent intent = new Intent(getActivity(), ActivitySearchHouse.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("isSelect", true);
                    startActivityForResult(intent, 234);
                } else if (demandType == 3) {
                    Intent intent = new Intent(getActivity(), ActivitySearchHouse.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("isSelect", true);
                    startActivityForResult(intent, 234);
                }
            } else {//如果当前选中数已经达到最大允许选中个数，则不允许进入下一步,并提示
                if (demandType == 1 || demandType == 6) {
                    AbToast.show(R.string.assistant_toast_most_customer);
                } else if (demandType == 2 || demandType == 3) {
                    AbToast.show(R.string.assistant_toast_most_house);
                }
            }
        }
    }

    /**
     * Lets the host activity read the current selection size, for example to decide on its own
     * buttons.
     */
    public int getSelectedCount() {
        return selectedIds.size();
    }

    /**
     * Builds the cooperation request. The current broker's house is the source (sourceSideType 1)
     * and the selected ids are targets; otherwise the selected ids are sources and the other house
     * or demand is handled by the branches below. Example: own house 10 with selection [3,4] gives
     * sources [10], targets [3,4], side 1.
     */
    private void submitMatch() {
        Map<String, Object> map = new HashMap<>();
        List<Long> sources = new ArrayList<>();
        List<Long> targets = new ArrayList<>();
        int sourceSideType = 0;
        if (houseDetail != null) {
            if (AbUserCenter.isCurrentBroker(houseDetail.getBrokerId() + "")) {
                sources.add(houseDetail.getHouseId());//是当前经纪人的房源
                targets.addAll(selectedIds);
                sourceSideType = 1;
            } else {
                sources.addAll(selectedIds);
                targets.add(houseDetail.getHouseId());
                sourceSideType = 2;
            }
        } else if (houseId > 0) {
            if (otherHouse) {
                sources.addAll(selectedIds);
                targets.add(houseId);
                sourceSideType = 2;
            } else {
                targets.addAll(selectedIds);
                sources.add(houseId);
                sourceSideType = 1;
            }
        } else if (demandId > 0) {
            sources.add(demandId);
            targets.addAll(selectedIds);
            sourceSideType = 2;
        }
        map.put("sourceSideType", sourceSideType);
        map.put("sourceIdList", sources);
        map.put("targetIdList", targets);
        map.put("comment", comment);
        // "type" is only included when a house detail is known.
        if (houseDetail != null) {
            map.put("type", houseDetail.getHouseType());
        }
        // On success the apply-success screen opens and the host activity closes; failures are
        // left to NetSubscriber's default handling.
        AbRxJavaUtils.subscribeOnMain(SecondApiManager.getInstance().launchCooperation(map),
                bindUntilDestroy(), new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Object> result) {
                        ApplySuccessActivity.start(getActivity());
                        getActivity().finish();
                    }
                });
    }

    private void loadData(boolean isShow) {
        // Always restarts from the helper's start page.
        loadData(pullRefreshHelper.getStartPage(), isShow);
    }

    private void loadData(int page, boolean isShow) {
        if (isNetwork) {
            loadNetworkMatchData(page, isShow);
        } else {
            loadMatchData(page, isShow);
        }
    }

    /**
     * Chooses the endpoint by demand type: 1 (sell) and 6 (rent) look up customers by houseId,
     * while 2 and 3 look up houses by demandId. Any other type returns before any request, so
     * neither the list nor the footer changes.
     */
    private void loadMatchData(int page, boolean isShow) {
        Observable<KKHttpResult<List<SecondMatchResult>>> observable;
        switch (demandType) {
            case 1:
                observable = SecondApiManager.getInstance().getMatchCustomersBySell(houseId, page, pullRefreshHelper.getPageSize());
                break;
            case 2:
                observable = SecondApiManager.getInstance().getMatchHousesByPurchase(demandId, "", page, pullRefreshHelper.getPageSize());
                break;
            case 3:
                observable = SecondApiManager.getInstance().getMatchHousesByWant(demandId, page, pullRefreshHelper.getPageSize());
                break;
            case 6:
                observable = SecondApiManager.getInstance().getMatchCustomersByRent(houseId, page, pullRefreshHelper.getPageSize());
                break;
            default:
                return;
        }

        AbRxJavaUtils.subscribeOnMain(observable, bindUntilDestroy(), new NetSubscriber<List<SecondMatchResult>>(
                isShow ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<List<SecondMatchResult>> result) {
                // A null payload becomes an empty list, so the helper and the footer see zero rows
                // instead of failing.
                ArrayList<SecondMatchResult> data = (ArrayList<SecondMatchResult>) result.getData();
                if (data == null) {
                    data = new ArrayList<>();
                }

                // The start page replaces the rows and later pages append; the boolean tells the
                // helper which case it is handling, for its refresh and load-more state.
                if (page == pullRefreshHelper.getStartPage()) {
                    matchAdapter.replaceAll(data);
                    pullRefreshHelper.handleListResult(true, data, pullLayout);
                } else {
                    matchAdapter.addAll(data);
                    pullRefreshHelper.handleListResult(false, data, pullLayout);
                }
                // New row objects arrive unselected, so their flags are restored from selectedIds
                // after each page.
                refreshSelectedState();
            }

            @Override
            public void onError(Throwable t) {
                // Ends the pull or load-more animation on failure before the default error
                // handling runs.
                pullRefreshHelper.finishRefresh(t, pullLayout);
                super.onError(t);
            }

            @Override
            public void dismissLoading(Throwable e) {
                // Runs after success and failure alike, so the empty footer reflects the adapter's
                // count at the end of every load.
                super.dismissLoading(e);
                updateFooterVisibility(matchAdapter.getItemCount());
            }
        });
    }

    /**
     * Network counterpart of loadMatchData: always queries by demandId and keeps no selection
     * state.
     */
    private void loadNetworkMatchData(int page, boolean isShow) {
        AbRxJavaUtils.subscribeOnMain(SecondApiManager.getInstance().getMatchNetworkHouses(demandId, page, pullRefreshHelper.getPageSize()),
                bindUntilDestroy(), new NetSubscriber<List<SecondNetworkMatchResult>>(isShow ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<List<SecondNetworkMatchResult>> result) {
                        ArrayList<SecondNetworkMatchResult> data = (ArrayList<SecondNetworkMatchResult>) result.getData();
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        if (page == pullRefreshHelper.getStartPage()) {
                            networkMatchAdapter.replaceAll(data);
                            pullRefreshHelper.handleListResult(true, data, pullLayout);
                        } else {
                            networkMatchAdapter.addAll(data);
                            pullRefreshHelper.handleListResult(false, data, pullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        pullRefreshHelper.finishRefresh(t, pullLayout);
                        super.onError(t);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        updateFooterVisibility(networkMatchAdapter.getItemCount());
                    }
                });
    }

    /**
     * For each selected id, marks the first loaded row with that id as selected. It only sets
     * flags and never clears them, and ids whose rows are not on a loaded page stay in selectedIds
     * untouched.
     */
    private void refreshSelectedState() {
        List<SecondMatchResult> demand = matchAdapter.getDatas();
        if (AbPreconditions.isNotEmpty(demand)) {
            for (int i = selectedIds.size() - 1; i >= 0; i--) {
                for (int j = 0; j < demand.size(); j++) {
                    if (demandType == 2 || demandType == 3) {
                        if (demand.get(j).getHouseId() == selectedIds.get(i)) {
                            demand.get(j).setSelect(true);
                            break;
                        }
                    } else if (demandType == 1 || demandType == 6) {
                        if (demand.get(j).getDemandId() == selectedIds.get(i)) {
                            demand.get(j).setSelect(true);
                            break;
                        }
                    }
                }
            }
        }
        // Rebinds every row and refreshes the counter, even when the list is empty.
        matchAdapter.notifyDataSetChanged();
        if (null != selectNumView) {
            selectNumView.setText(String.format(getString(R.string.house_match_choose_num), selectedIds.size()));
        }
    }

    /**
     * Returns the position in ids of the row's house id (types 2, 3) or demand id (types 1, 6), or
     * -1 when absent or for any other type; the click handler skips removal on -1.
     */
    private int findSelectedIndex(List<Long> ids, SecondMatchResult demand) {
        for (int k = 0; k < ids.size(); k++) {
            if (demandType == 2 || demandType == 3) {
                if (ids.get(k) == demand.getHouseId()) {
                    return k;
                }
            } else if (demandType == 1 || demandType == 6) {
                if (ids.get(k) == demand.getDemandId()) {
                    return k;
                }
            }
        }
        return -1;
    }

    /**
     * The fragment's own houseId field goes out under "houseId".
     */
    private void sendCustomer(long customerId, long demandId) {
        // The success handler is empty, so the screen stays open after sending, unlike sendHouse,
        // which moves on to the chat.
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("demandId", demandId);
        map.put("houseId", this.houseId);
        AbRxJavaUtils.subscribeOnMain(KberApiManager.getInstance().sentCustomer(map), bindUntilDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Object> result) {
            }
        });
    }

    /**
     * The fragment's demandId field is sent as "buyDemandId". isMyHouse is 1 for the broker's own
     * house, otherwise 2.
     */
    private void sendHouse(long houseId, boolean isAddPropertyByBroker) {
        // houseType is always sent as 2, regardless of the house.
        Map<String, Object> map = new HashMap<>();
        map.put("buyDemandId", this.demandId);
        map.put("houseId", houseId);
        map.put("houseType", 2);
        map.put("isMyHouse", (isAddPropertyByBroker ? 1 : 2));
        AbRxJavaUtils.subscribeOnMain(KberApiManager.getInstance().sentHouse(map), bindUntilDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Object> result) {
                if (result != null) {
                    // Result codes 0 and 2005 both lead to the chat; any other code, or an empty
                    // nimId, leaves the screen as it is.
                    if (result.getCode() == 0 || result.getCode() == 2005) {
                        if (!TextUtils.isEmpty(nimId)) {
                            // If the host was opened from the chat, closing it returns there;
                            // otherwise a new chat is started with nimId.
                            if (getActivity() instanceof SelectBuildingsWithMatchDegreeActivity && ((SelectBuildingsWithMatchDegreeActivity) getActivity()).isFromIM()) {
                                getActivity().finish();
                            } else {
                                IMActivity.startChat(getActivity(), nimId);
                            }
                        }
                    }
                }
            }
        });
    }
}
