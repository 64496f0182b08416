/*
 * Builds the home search result page as sections, one HomeBlurrySearchItem per outer row. Each
 * section shows its title, at most previewCount matches in a nested HomeBlurrySearchItemAdapter,
 * and a "more" footer when more matches exist. The keyword from setKeyword is read when rows bind
 * and when the footer is tapped, so it should be set before the data is shown. Tapping a nested
 * match with sourceType 3 passes it to the listener; any other sourceType opens the customer
 * detail for type 44 or the match URL in a web view, and the listener then gets the keyword. The
 * footer opens BlurrySearchMoreActivity, so the context must be an Activity.
 */
package com.kakao.topbroker.control.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.kakao.topbroker.bean.version6.HomeBlurrySearchItem;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.control.main.activity.BlurrySearchMoreActivity;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

/**
 * 首页搜索页面 组装 带模糊搜索结果的数据 二级Adapter
 *
 */
public class HomeBlurrySearchAdapter extends MultiItemTypeRecyclerAdapter<HomeBlurrySearchItem> {

    private ClickListener clickListener;


    /**
     * onItemSelected fires only when sourceType is 3; onKeywordSelected fires after every nested
     * tap whenever a listener was given.
     */
    public interface ClickListener{
        void onItemSelected(BlurryMatchResult blurryMatchResult);
        void onKeywordSelected(String keyword);
    }

    /**
     * For example, 5 matches show the first 3 with the footer visible, while 3 or fewer show all
     * of them with the footer hidden.
     */
    public final int previewCount = 3;

    /**
     * The outer search type, passed as the first type argument to the more activity; each footer
     * also passes its own section type.
     */
    private int searchType;

    private String keyword;

    /**
     * A value of 3 sends a tapped match back through the listener instead of opening a page.
     */
    private int sourceType;

    public HomeBlurrySearchAdapter(Context context, final int searchType, final int sourceType, final ClickListener listener) {
        super(context);
        this.searchType = searchType;
        this.clickListener = listener;
        this.sourceType = sourceType;

        addItemViewDelegate(new ItemViewDelegate<HomeBlurrySearchItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_home_blurry_search;
            }

            @Override
            public boolean isForViewType(HomeBlurrySearchItem item, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, final HomeBlurrySearchItem item, int position) {

                bindSectionHeader(holder, item.getType());

                final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycle_view);

                List<BlurryMatchResult> displayBlurryMatchResults;
                // Null results also take the else branch, so the footer is hidden and null goes to
                // the nested adapter. subList returns a view backed by the item's list, not a
                // copy.
                if (item.getBlurryMatchResults() != null && item.getBlurryMatchResults().size() > previewCount) {
                    holder.setVisible(R.id.rl_bottom, true);
                    displayBlurryMatchResults = item.getBlurryMatchResults().subList(0, previewCount);
                } else {
                    holder.setVisible(R.id.rl_bottom, false);
                    displayBlurryMatchResults = item.getBlurryMatchResults();
                }

                // A recycled row already owns a nested adapter, so only its keyword and rows are
                // refreshed; the RecyclerView setup and click listener are built just once per
                // view.
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof HomeBlurrySearchItemAdapter) {
                    ((HomeBlurrySearchItemAdapter) recyclerView.getAdapter()).setKeyword(keyword);
                    ((HomeBlurrySearchItemAdapter) recyclerView.getAdapter()).replaceAll(displayBlurryMatchResults);
                } else {
                    final HomeBlurrySearchItemAdapter adapter = new HomeBlurrySearchItemAdapter(mContext, item.getType(),sourceType);
                    // The click handler closes over the nested adapter created here and the
                    // constructor's listener, and looks up the tapped match by position in that
                    // adapter.
                    new RecyclerBuild(recyclerView).setLinearLayout().bindAdapter(adapter, true).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerAdapterWithHF adapter1, RecyclerView.ViewHolder vh, int position) {


                            if (sourceType==3){
                                if (listener!=null){
                                    listener.onItemSelected(adapter.getItem(position));
                                }
                            }else {
                                // Customer matches (type 44) open the customer detail in a new
                                // task, with the long customer id narrowed to int; every other
                                // type opens its URL.
                                if (adapter.getType() == 44) {//客源 打开内页
                                    ActivityCustomerDetail.launchInNewTask(mContext, (int) adapter.getItem(position).getCustomerId());
                                }else {
                                    ActivityWebView.open(mContext, adapter.getItem(position).getUrl(), "");
                                }
                            }

                            // Runs after either path, so the caller can, for example, record the
                            // keyword whatever was opened.
                            if (listener!=null){
                                listener.onKeywordSelected(keyword);
                            }

                        }
                    });
                    adapter.setKeyword(keyword);
                    adapter.replaceAll(displayBlurryMatchResults);
                }

            }
        });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    /**
     * Maps a search type to its section title: 1, 3, 6, 9, 22 and 44 have strings, and any other
     * value gives an empty title.
     */
    public static String getSearchTitle(Context context, int searchType) {
        String section;
        switch (searchType) {
            case 1:
                section = context.getResources().getString(R.string.txt_home_search_title_new);
                break;
            case 3:
                section = context.getResources().getString(R.string.txt_home_search_title_second);
                break;
            case 6:
                section = context.getResources().getString(R.string.txt_home_search_title_rent);
                break;
            case 9:
                section = context.getResources().getString(R.string.txt_home_search_title_village);
                break;
            case 22:
                section = context.getResources().getString(R.string.txt_home_search_title_news);
                break;
            case 44:
                section = context.getResources().getString(R.string.txt_home_search_title_customer);
                break;
            default:
                section = "";
                break;
        }
        return section;
    }


    /**
     * The footer listener captures this section's type, so "more" opens the list for the tapped
     * section.
     */
    private void bindSectionHeader(ViewRecycleHolder holder, final int searchType) {

        holder.setText(R.id.tv_title, getSearchTitle(mContext, searchType));
        holder.setText(R.id.tv_more, getMoreText(searchType));
        holder.setOnClickListener(R.id.rl_bottom, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openMoreActivity(searchType);
            }
        });
    }

    /**
     * Same type codes as getSearchTitle, returning the footer label, or an empty string for an
     * unknown type.
     */
    private String getMoreText(int searchType) {
        String moreText;
        switch (searchType) {
            case 1:
                moreText = mContext.getResources().getString(R.string.txt_home_search_more_new);
                break;
            case 3:
                moreText = mContext.getResources().getString(R.string.txt_home_search_more_second);
                break;
            case 6:
                moreText = mContext.getResources().getString(R.string.txt_home_search_more_rent);
                break;
            case 9:
                moreText = mContext.getResources().getString(R.string.txt_home_search_more_village);
                break;
            case 22:
                moreText = mContext.getResources().getString(R.string.txt_home_search_more_news);
                break;
            case 44:
                moreText = mContext.getResources().getString(R.string.txt_home_search_more_customer);
                break;
            default:
                moreText = "";
                break;
        }
        return moreText;
    }

    private void openMoreActivity(int searchType) {
        // Needs mContext to be an Activity so it can start for a result with request code 100,
        // passing both the outer and the section search type, the source type and the current
        // keyword.
        BlurrySearchMoreActivity.start((Activity) mContext, this.searchType, searchType, sourceType,keyword, 100);
    }
}
