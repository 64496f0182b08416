/*
 * Shows the signed-in user's followed items on the home screen as a horizontally paged strip.
 * requestHomeMyAttention fetches the data, and on success populateFlowItems builds one view per
 * supported item, tags each view with its item for click handling, and hands the list to a simple
 * pager adapter. When there are more than two item pages, a trailing "load more" page is appended.
 * The page-change listener watches drags toward that page: a release past a threshold opens the
 * micro store activity and snaps back to the last item page. The page transformer shifts pages
 * left so the next one peeks in.
 */
package com.kakao.topbroker.control.main.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.HomeInfoFlow;
import com.kakao.topbroker.bean.app.HomeInfoFlowItem;
import com.kakao.topbroker.control.main.utils.LandingPageUtils;
import com.kakao.topbroker.control.microstore.activity.MyMicroStoreHouseActivity;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

public class HomeMyFollowFragment extends CBaseFragment {

    private ViewPager viewPager;
    private RelativeLayout contentLayout;
    private TextView moreText;
    /**
     * Built once in bindViews and reused by updateLoadMoreHint as the load-more page's top
     * compound drawable.
     */
    private Drawable arrowLeftDrawable, arrowRightDrawable;

    /**
     * Rebuilt by populateFlowItems and shared by reference with the current adapter and the page
     * listener. When hasLoadMore is true, the last entry is the load-more page.
     */
    List<View> followViews = new ArrayList();
    /**
     * Tells the page listener whether a load-more page sits at the end of followViews.
     */
    private boolean hasLoadMore = false;

    @Override
    protected void bindViews(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        contentLayout = view.findViewById(R.id.rl_content);
        moreText = view.findViewById(R.id.tv_more);

        arrowRightDrawable = context.getResources().getDrawable(R.drawable.ico_arrow_more_right_grey);
        // setCompoundDrawables draws with the drawable's existing bounds, so without this the
        // arrow would have zero size and not show.
        arrowRightDrawable.setBounds(0, 0, arrowRightDrawable.getIntrinsicWidth(), arrowRightDrawable.getIntrinsicHeight());

        arrowLeftDrawable = context.getResources().getDrawable(R.drawable.ico_arrow_more_left_grey);
        arrowLeftDrawable.setBounds(0, 0, arrowLeftDrawable.getIntrinsicWidth(), arrowLeftDrawable.getIntrinsicHeight());

        // Stays hidden until populateFlowItems has at least one page to show.
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        requestHomeMyAttention();
    }

    @Override
    protected void setListener() {
        moreText.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPagerOnPageChangeListener());
        // The offset is in pixels; MyPageTransformer multiplies it by each page's relative
        // position.
        viewPager.setPageTransformer(false, new MyPageTransformer(getResources()
                .getDimensionPixelOffset(R.dimen.home_my_attention_second_margin_left)));
        // Keeps up to five pages on each side attached, so neighbouring pages exist for the
        // transformer to shift into view.
        viewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The header link opens the same screen as dragging past the load-more page.
        if (v == moreText) {
            MyMicroStoreHouseActivity.start(getActivity());
        }
    }

    /**
     * A null or empty list hides the strip and leaves followViews unchanged. Items whose display
     * type is neither Build nor Community produce no view and are skipped.
     */
    public void populateFlowItems(List<HomeInfoFlowItem> infoFlowItems) {
        if (infoFlowItems != null && infoFlowItems.size() > 0) {
            followViews.clear();
            for (HomeInfoFlowItem infoFlowItem : infoFlowItems) {
                View followView = null;
                if (infoFlowItem.getDisplayType() == HomeInfoFlowItem.InfoFlowType.Build.getValue()) {
                    //楼盘信息
                    followView = View.inflate(context, R.layout.item_home_my_follow_new, null);
                    TextView nameText = followView.findViewById(R.id.tv_name);
                    TextView saleTagText = followView.findViewById(R.id.tv_sale_tag);
                    TextView timeText = followView.findViewById(R.id.tv_time);
                    TextView cityText = followView.findViewById(R.id.tv_city);
                    TextView dynamicText = followView.findViewById(R.id.tv_dynamic);
                    TextView priceText = followView.findViewById(R.id.tv_price);
                    TextView houseTypeText = followView.findViewById(R.id.tv_house_type);

                    nameText.setText(infoFlowItem.getTitle());
                    AbDateUtil.setFriendlyTimeText(timeText, infoFlowItem.getUpDateNew());
                    cityText.setText(infoFlowItem.getRegionLabel());
                    // This text is always replaced by one of the two branches below.
                    dynamicText.setText(infoFlowItem.getDynamicLabel());

                    if (TextUtils.isEmpty(infoFlowItem.getSellStatusName())) {
                        saleTagText.setVisibility(View.GONE);
                    } else {
                        saleTagText.setVisibility(View.VISIBLE);
                        saleTagText.setText(infoFlowItem.getSellStatusName());
                    }
                    if (TextUtils.isEmpty(infoFlowItem.getDynamicLabel())) {
                        //没有动态时显示描述
                        priceText.setVisibility(View.GONE);
                        houseTypeText.setVisibility(View.GONE);
                        dynamicText.setVisibility(View.VISIBLE);
                        dynamicText.setText(infoFlowItem.getDescription());
                    } else {
                        // The trailing space separates the bold prefix from the label: type name
                        // "A" and label "B" give "A B", with the first two characters bold.
                        String typePrefix = "";
                        if (!TextUtils.isEmpty(infoFlowItem.getDynamicTypeName())) {
                            typePrefix = infoFlowItem.getDynamicTypeName() + " ";
                        }
                        SpannableString spannableString = new SpannableString(typePrefix + infoFlowItem.getDynamicLabel());

                        if (typePrefix.length() > 0) {
                            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end also
                            // turns bold.
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, typePrefix.length(),
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        dynamicText.setText(spannableString);
                        priceText.setVisibility(View.GONE);
                        houseTypeText.setVisibility(View.GONE);
                        dynamicText.setVisibility(View.VISIBLE);
                    }

                } else if (infoFlowItem.getDisplayType() == HomeInfoFlowItem.InfoFlowType.Community
                        .getValue()) {
                    //小区信息
                    followView = View.inflate(context, R.layout.item_home_my_follow_second, null);
                    TextView nameText = followView.findViewById(R.id.tv_name);
                    TextView timeText = followView.findViewById(R.id.tv_time);
                    TextView cityText = followView.findViewById(R.id.tv_city);
                    TextView priceText = followView.findViewById(R.id.tv_price);
                    ImageView priceFlagImage = followView.findViewById(R.id.img_price);
                    TextView sellNumText = followView.findViewById(R.id.tv_sell_num);
                    TextView sellNumChangeText = followView.findViewById(R.id.tv_sell_num_change);
                    TextView rentNumText = followView.findViewById(R.id.tv_rent_num);
                    TextView rentNumChangeText = followView.findViewById(R.id.tv_rent_num_change);

                    nameText.setText(infoFlowItem.getTitle());
                    AbDateUtil.setFriendlyTimeText(timeText, infoFlowItem.getUpDateNew());
                    cityText.setText(infoFlowItem.getRegionLabel());
                    priceText.setText(infoFlowItem.getAvgPriceLabel());
                    // Concatenating with "" makes these setText(CharSequence) calls; a bare int
                    // would be read as a string resource id.
                    sellNumText.setText(infoFlowItem.getSecondHouseCount() + "");
                    rentNumText.setText(infoFlowItem.getRentHouseCount() + "");
                    // Arrow icon and signed change labels are set by the helpers below, which hide
                    // their view for neutral values.
                    updateFlagImage(priceFlagImage, infoFlowItem.getAvgPriceLabelStatus());
                    updateChangeText(sellNumChangeText, infoFlowItem.getSecondCountIncrease());
                    updateChangeText(rentNumChangeText, infoFlowItem.getRentCountIncrease());
                }

                if (followView != null) {
                    // itemClickListener reads this tag to know which item was tapped.
                    followView.setTag(infoFlowItem);
                    followView.setOnClickListener(itemClickListener);
                    followViews.add(followView);
                }
            }

            // Counts only item views. For example, 3 items become 4 pages, with the load-more page
            // at index 3.
            if (followViews.size() > 2) {
                //超过两项时在末尾追加"加载更多"页面
                followViews.add(View.inflate(context, R.layout.item_home_my_follow_load_more, null));
                hasLoadMore = true;
            } else {
                hasLoadMore = false;
            }
            // This can be zero when every item had an unsupported display type.
            if (followViews.size() > 0) {
                // A fresh adapter over the same list reference, so the pager restarts at page 0.
                viewPager.setAdapter(new MyPagerAdapter(followViews));
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Flag 1 shows the up icon, 2 the down icon, and any other value hides the image.
     */
    private void updateFlagImage(ImageView imageView, int flag) {
        if (imageView != null) {
            if (flag == 1) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ico_up_flag);
            } else if (flag == 2) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ico_down_flag);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A positive value is shown with a "+" and negative with a "-" on its magnitude, each in its
     * own colour. Because num is a double, 3 prints as "+3.0" and -2 as "-2.0". Zero hides the
     * view.
     */
    private void updateChangeText(TextView textView, double num) {
        if (textView != null) {
            if (num > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("+" + num);
                textView.setTextColor(context.getResources().getColor(R.color.cl_f64c48));
            } else if (num < 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("-" + Math.abs(num));
                textView.setTextColor(context.getResources().getColor(R.color.cl_74c348));
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The load-more page gets no tag or listener, so only item pages reach this.
            if (v.getTag() != null && v.getTag() instanceof HomeInfoFlowItem) {
                HomeInfoFlowItem infoFlowItem = (HomeInfoFlowItem) v.getTag();
                LandingPageUtils.openInfoFlowItem(getActivity(), infoFlowItem);
            }
        }
    };

    /**
     * Tracks drags from the last item page toward the load-more page, updating its hint while
     * dragging and acting when the finger lifts.
     */
    private class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * upTextShown and downTextShown record which hint is showing, so the hint changes only on
         * a transition and not on every scroll frame.
         */
        private boolean upTextShown;
        private boolean downTextShown;
        /**
         * True while the drag is past the threshold, so lifting the finger should open the more
         * screen.
         */
        boolean pendingLoadMore = false;
        /**
         * False only while the latest scroll callback was at the second-to-last page;
         * onPageScrollStateChanged acts only then.
         */
        boolean notNearEnd = true;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page and positionOffset the fraction of the next one revealed.
            // With 4 pages, position 2 and offset 0.3 arm the load-more, while offset 0.1 disarms
            // it.
            if (hasLoadMore && position == followViews.size() - 2) {
                if (positionOffset > 0.15F) {
                    //显示右箭头，松开后跳转更多页面
                    pendingLoadMore = true;
                    if (!upTextShown) {
                        upTextShown = true;
                        downTextShown = false;
                        updateLoadMoreHint(true);
                    }
                } else if (positionOffset <= 0.15F && positionOffset > 0) {
                    //显示左箭头，松开不会加载更多
                    pendingLoadMore = false;
                    if (!downTextShown) {
                        downTextShown = true;
                        upTextShown = false;
                        updateLoadMoreHint(false);
                    }
                }

                notNearEnd = false;
            } else {
                upTextShown = false;
                downTextShown = false;

                //滑动未到倒数第二个position
                notNearEnd = true;
                pendingLoadMore = false;
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (!notNearEnd) {
                // SETTLING arrives after the finger lifts, while the pager animates to its resting
                // page.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    //配合其它状态判断，此状态表示手指松开后自动滚动
                    upTextShown = false;
                    downTextShown = false;

                    if (pendingLoadMore) {
                        MyMicroStoreHouseActivity.start(getActivity());
                    }
                    // The check repeats the size condition hasLoadMore was set from, so these
                    // steps run only when a load-more page exists.
                    if (followViews.size() > 2) {
                        // Posted so setCurrentItem runs after the current scroll callback,
                        // snapping back to the last item page and keeping the load-more page from
                        // being the resting page.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem(followViews.size() - 2);
                            }
                        });

                        // Resets the hint 200 ms later, after the snap-back has begun, so the next
                        // drag starts from the default text.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateLoadMoreHint(false);
                            }
                        }, 200);
                    }
                }
            }
        }

        /**
         * Finds tv_more inside the load-more page, not the fragment's own link; the local moreText
         * hides that field here. True selects the "release to load" text with the right arrow, and
         * false the default text with the left arrow.
         */
        private void updateLoadMoreHint(boolean loadMore) {
            if (followViews.size() > 2) {
                View moreView = followViews.get(followViews.size() - 1);
                TextView moreText = moreView.findViewById(R.id.tv_more);
                if (moreText != null) {
                    if (loadMore) {
                        moreText.setText(R.string.txt_view_pager_load_more2);
                        moreText.setCompoundDrawables(null, arrowRightDrawable, null, null);
                    } else {
                        moreText.setText(R.string.txt_view_pager_load_more);
                        moreText.setCompoundDrawables(null, arrowLeftDrawable, null, null);
                    }
                }
            }
        }
    }

    /**
     * position is 0 for the current page, 1 for the next page and -1 for the previous one.
     */
    private class MyPageTransformer implements ViewPager.PageTransformer {
        private int pageMarginLeft;

        public MyPageTransformer(int pageMarginLeft) {
            this.pageMarginLeft = pageMarginLeft;
        }

        @Override
        public void transformPage(View page, float position) {
            if (position > -1 && position < 2) {
                // Each page moves left in proportion to its position. With a 40 px margin, the
                // next page (position 1) moves 40 px left and peeks past the current one. Pages
                // outside (-1, 2) are hidden.
                page.setTranslationX(-pageMarginLeft * position);
                page.setVisibility(View.VISIBLE);
            } else {
                page.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pages are built up front, so instantiateItem attaches the stored view and destroyItem
     * detaches it. isViewFromObject compares identity because the returned key is the view itself.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private List<View> pages;

        public MyPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Does nothing unless the fragment is attached. A logged-out user gets a hidden strip. Only
     * onSuccess is overridden here, so on failure the strip keeps its previous state.
     */
    public void requestHomeMyAttention() {
        if (isAdded()) {
            if (AbUserCenter.isLoggedIn()) {
                BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getHomeMyAttention()
                        .compose(Transform.applyCommonTransform()).compose(bindUntilDestroy())
                        .subscribe(new NetSubscriber<HomeInfoFlow>() {

                            @Override
                            public void onSuccess(KKHttpResult<HomeInfoFlow> result) {
                                // A null result or null data leaves the current pages as they are.
                                if (result != null && result.getData() != null) {
                                    populateFlowItems(result.getData().getInfoFlowDetailDTOS());
                                }
                            }
                        });
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_my_follow;
    }

}
