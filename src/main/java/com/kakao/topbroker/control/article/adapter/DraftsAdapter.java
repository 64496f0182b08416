/*
 * Lists saved article drafts and picks one of three row layouts by the number of image URLs a
 * draft has: exactly one, two or more, or none (including null). getImageLayoutType sorts each
 * item into one of these cases, and each delegate's isForViewType matches exactly one of them, so
 * every item finds exactly one delegate. Every delegate calls bindDraft for the title, time and
 * selection marker before filling its own images. Selection is held in the adapter as a mode flag
 * and a selected list created on first use. None of the selection methods refresh the list, so
 * callers must notify the adapter themselves.
 */
package com.kakao.topbroker.control.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.NewsSearchResult;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class DraftsAdapter extends MultiItemTypeRecyclerAdapter<NewsSearchResult> {
    public DraftsAdapter(Context context) {
        // No layout is passed here; each registered delegate supplies its own layout.
        super(context);
        //单张图片
        addItemViewDelegate(new ItemViewDelegate<NewsSearchResult>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_article_drafts_single;
            }

            @Override
            public boolean isForViewType(NewsSearchResult item, int position) {
                return 1 == getImageLayoutType(item);
            }

            @Override
            public void convert(ViewRecycleHolder holder, NewsSearchResult item, int position) {
                bindDraft(holder, item);
                // This delegate only receives drafts with exactly one URL. The else branch still
                // passes an empty URL string when the list is null or empty.
                if (item.getImageUrls() != null && item.getImageUrls().size() > 0) {
                    AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic), item.getImageUrls().get(0));
                }
                else {
                    AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic), "");
                }
            }
        });
        //两张图片以上
        addItemViewDelegate(new ItemViewDelegate<NewsSearchResult>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_article_drafts_mul;
            }

            @Override
            public boolean isForViewType(NewsSearchResult item, int position) {
                return 2 == getImageLayoutType(item);
            }

            @Override
            public void convert(ViewRecycleHolder holder, NewsSearchResult item, int position) {
                bindDraft(holder, item);
                // The first two images are always set. The third slot is set to INVISIBLE, which
                // keeps its space, when there are only two URLs, and is set back to VISIBLE on
                // reuse when there are three or more. With 4 URLs the first three are shown and
                // the fourth is ignored.
                if (item.getImageUrls() != null && item.getImageUrls().size() >= 2) {
                    AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic), item.getImageUrls().get(0));
                    AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic2), item.getImageUrls().get(1));
                    if (item.getImageUrls().size() >= 3) {
                        holder.getView(R.id.img_pic3).setVisibility(View.VISIBLE);
                        AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic3), item.getImageUrls().get(2));
                    } else {
                        holder.getView(R.id.img_pic3).setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        //无图
        addItemViewDelegate(new ItemViewDelegate<NewsSearchResult>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_article_drafts;
            }

            @Override
            public boolean isForViewType(NewsSearchResult item, int position) {
                return 3 == getImageLayoutType(item);
            }

            @Override
            public void convert(ViewRecycleHolder holder, NewsSearchResult item, int position) {
                bindDraft(holder, item);
            }
        });
    }

    /**
     * Maps 1 URL to 1, 2 or more to 2, and a null or empty list to 3. For example, 5 URLs give 2
     * and 0 URLs give 3.
     */
    private int getImageLayoutType(NewsSearchResult newsSearchResult) {
        if (newsSearchResult.getImageUrls() != null && newsSearchResult.getImageUrls().size() == 1) {
            return 1;
        }
        else if (newsSearchResult.getImageUrls() != null && newsSearchResult.getImageUrls().size() >= 2) {
            return 2;
        }
        else {
            return 3;
        }
    }

    private void bindDraft(ViewRecycleHolder holder, NewsSearchResult newsSearchResult) {
        if (newsSearchResult != null) {
            ImageView imageView = holder.getView(R.id.img_select);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvTime = holder.getView(R.id.tv_time);

            // Outside select mode the marker is set to GONE, so the row's layout closes over its
            // space. Inside select mode it always shows, as either the selected or the unselected
            // image.
            if (selectMode) {
                imageView.setVisibility(View.VISIBLE);
                // contains goes by NewsSearchResult.equals, and selectedItems stays null until the
                // first toggle, hence the null check.
                if (selectedItems != null && selectedItems.contains(newsSearchResult)) {
                    imageView.setImageResource(R.drawable.btn_selected);
                } else {
                    imageView.setImageResource(R.drawable.btn_select_cancel);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
            tvTitle.setText(newsSearchResult.getTitle());
            AbDateUtil.setFormattedTime((TextView) holder.getView(R.id.tv_time), newsSearchResult.getPublishTime());
        }
    }

    private boolean selectMode = false;//是否为选择模式 任一条目处于选择模式 则全体处于选择模式


    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Only stores the flag. It neither clears the selection nor refreshes any row.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Creates the list on first use, then adds the draft if absent or removes it if present,
     * matching by equals. Toggling the same draft twice leaves it unselected.
     */
    public void toggleSelect(NewsSearchResult newsSearchResult) {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        if (selectedItems.contains(newsSearchResult)) {
            selectedItems.remove(newsSearchResult);
        } else {
            selectedItems.add(newsSearchResult);
        }
    }

    /**
     * Does nothing before the first toggle. After that it keeps the same list instance and only
     * empties it.
     */
    public void clearSelection() {
        if (selectedItems != null) {
            selectedItems.clear();
        }
    }

    private List<NewsSearchResult> selectedItems;

    /**
     * Returns the adapter's live list, or null if nothing was ever toggled. Changing the returned
     * list changes what the rows show as selected.
     */
    public List<NewsSearchResult> getSelectedItems() {
        return selectedItems;
    }
}
