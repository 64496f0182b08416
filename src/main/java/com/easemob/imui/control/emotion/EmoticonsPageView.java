/*
 * Lays out every emoticon set as pages of one pager and reports page changes to an indicator
 * listener and an IView listener. setBuilder flattens the sets into mPages, records where each set
 * starts and how many pages it has, and installs a new adapter that turns each page into a grid of
 * image cells. On each page change the indicator either switches to another set's page count or
 * moves within the same set, and the IView learns which set is showing.
 */
package com.easemob.imui.control.emotion;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.easemob.imui.control.emotion.I.IEmoticonsKeyboard;
import com.easemob.imui.control.emotion.I.IView;
import com.easemob.imui.control.emotion.bean.EmoticonBean;
import com.easemob.imui.control.emotion.bean.EmoticonSetBean;
import com.easemob.imui.control.emotion.inputbottom.Utils;
import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;
import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情页：每个表情组分成若干页（line行row列，带删除键时每页最后一格为删除键），所有组的页连在一起滑动
 */
public class EmoticonsPageView extends ViewPager implements IEmoticonsKeyboard {

    /**
     * Every page of every set in pager order, so a pager position indexes this list directly.
     */
    private final List<Page> mPages = new ArrayList<Page>();
    /**
     * This list and the next run parallel to the set list. They hold each set's first pager
     * position and its page count, for setPageSelect and the indicator.
     */
    private final List<Integer> mSetFirstPage = new ArrayList<Integer>();
    private final List<Integer> mSetPageCount = new ArrayList<Integer>();
    private OnEmoticonsPageViewListener mOnEmoticonsPageViewListener;
    private IView mIView;
    /**
     * The pager position last handled by onPageChanged. It is -1 after a rebuild, so the next
     * change counts as entering a new set.
     */
    private int mOldPagePosition = -1;

    public EmoticonsPageView(Context context) {
        this(context, null);
    }

    public EmoticonsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only selection changes are handled; scroll progress is ignored.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
    }

    @Override
    public void setBuilder(EmoticonsKeyboardBuilder builder) {
        // All three lists are cleared together, so set indices and pager positions stay in step
        // after a rebuild.
        mPages.clear();
        mSetFirstPage.clear();
        mSetPageCount.clear();
        if (builder != null && builder.getBuilder() != null) {
            List<EmoticonSetBean> sets = builder.getBuilder().getEmoticonSetBeanList();
            for (int setIndex = 0; setIndex < sets.size(); setIndex++) {
                addSetPages(setIndex, sets.get(setIndex));
            }
        }
        mOldPagePosition = -1;
        // A new adapter is set after the lists are rebuilt, so the pager creates its pages from
        // the new data.
        setAdapter(new EmoticonsPagerAdapter());
        if (mOnEmoticonsPageViewListener != null) {
            // Reports the first set's page count, or 0 when there are no sets.
            mOnEmoticonsPageViewListener.emoticonsPageViewInitFinish(mSetPageCount.isEmpty() ? 0 : mSetPageCount.get(0));
        }
        if (!mPages.isEmpty()) {
            // Reports page 0 directly while mOldPagePosition is -1, so the listeners get the first
            // set's count and selection right away.
            onPageChanged(0);
        }
    }

    private void addSetPages(int setIndex, EmoticonSetBean set) {
        mSetFirstPage.add(mPages.size());
        List<EmoticonBean> emoticons = set.getEmoticonList() != null ? set.getEmoticonList() : new ArrayList<EmoticonBean>();
        // A set with zero lines or rows still gets one cell per page, so the division below never
        // divides by zero.
        int cells = Math.max(1, set.getLine() * set.getRow());
        // With the delete key, one cell per page is kept for it: 3 lines by 7 rows gives 21 cells
        // and 20 emoticons per page.
        int perPage = set.isShowDelBtn() ? Math.max(1, cells - 1) : cells;
        // Ceiling division with at least one page: 45 emoticons at 20 per page give 3 pages, and
        // an empty set still gives one page.
        int pageCount = Math.max(1, (emoticons.size() + perPage - 1) / perPage);
        for (int i = 0; i < pageCount; i++) {
            // The bounds are clamped so the last page takes only what is left; page 2 of 45 takes
            // items 40 to 44. The slice is copied so the padding below does not write into the
            // set's own list.
            List<EmoticonBean> pageItems = new ArrayList<EmoticonBean>(
                    emoticons.subList(Math.min(i * perPage, emoticons.size()), Math.min((i + 1) * perPage, emoticons.size())));
            if (set.isShowDelBtn()) {
                // Nulls fill the free cells so the delete key always lands in the last cell; that
                // last page holds 5 emoticons, 15 nulls and the delete key.
                while (pageItems.size() < cells - 1) {
                    pageItems.add(null);
                }
                // The delete cell is an ordinary EmoticonBean marked FACE_TYPE_DEL. The grid draws
                // it from R.drawable.icon_del rather than its uri, but click handlers still
                // receive it.
                pageItems.add(new EmoticonBean(EmoticonBean.FACE_TYPE_DEL, "drawablename://icon_del", null));
            }
            mPages.add(new Page(setIndex, i, set, pageItems));
        }
        mSetPageCount.add(pageCount);
    }

    private void onPageChanged(int position) {
        // Positions outside the current page list are ignored.
        if (position < 0 || position >= mPages.size()) {
            return;
        }
        Page page = mPages.get(position);
        Page oldPage = mOldPagePosition >= 0 && mOldPagePosition < mPages.size() ? mPages.get(mOldPagePosition) : null;
        if (mOnEmoticonsPageViewListener != null) {
            // Entering a set from another set, or after a rebuild, resets the indicator to that
            // set's page count and then selects the page's index within the set. Moving inside one
            // set only steps the selection. Going from position 2, the last page of a 3-page set
            // 0, to position 3 reports set 1's count and then playTo(0).
            if (oldPage == null || oldPage.setIndex != page.setIndex) {
                mOnEmoticonsPageViewListener.emoticonsPageViewCountChanged(mSetPageCount.get(page.setIndex));
                mOnEmoticonsPageViewListener.playTo(page.indexInSet);
            } else {
                mOnEmoticonsPageViewListener.playBy(oldPage.indexInSet, page.indexInSet);
            }
        }
        if (mIView != null) {
            mIView.onPageChangeTo(page.setIndex);
        }
        // Stored last, so the next change compares against this page.
        mOldPagePosition = position;
    }

    /**
     * 切到某一表情组的第一页
     */
    public void setPageSelect(int setIndex) {
        if (setIndex >= 0 && setIndex < mSetFirstPage.size()) {
            // Jumps to the set's first page; when that is a different page, the pager's selection
            // listener reports the change.
            setCurrentItem(mSetFirstPage.get(setIndex));
        }
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        mOnEmoticonsPageViewListener = listener;
    }

    public void setIViewListener(IView listener) {
        mIView = listener;
    }

    public interface OnEmoticonsPageViewListener {
        void emoticonsPageViewInitFinish(int count);

        void emoticonsPageViewCountChanged(int count);

        void playTo(int position);

        void playBy(int oldPosition, int newPosition);
    }

    /**
     * One pager page: its set's index in the builder list, its index within that set, the set for
     * layout values, and its cells, including null padding and the delete key.
     */
    private static class Page {
        final int setIndex;
        final int indexInSet;
        final EmoticonSetBean set;
        final List<EmoticonBean> items;

        Page(int setIndex, int indexInSet, EmoticonSetBean set, List<EmoticonBean> items) {
            this.setIndex = setIndex;
            this.indexInSet = indexInSet;
            this.set = set;
            this.items = items;
        }
    }

    private class EmoticonsPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Page page = mPages.get(position);
            GridView gridView = new GridView(getContext());
            // The set's row value is used as the column count, so each grid line holds that many
            // cells.
            gridView.setNumColumns(Math.max(1, page.set.getRow()));
            gridView.setGravity(Gravity.CENTER);
            gridView.setVerticalSpacing(Utils.dip2px(getContext(), page.set.getVerticalSpacing()));
            gridView.setHorizontalSpacing(Utils.dip2px(getContext(), page.set.getHorizontalSpacing()));
            gridView.setAdapter(new EmoticonsGridAdapter(page));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    // itemPosition indexes the same list the grid adapter shows, so padding cells
                    // arrive as null and are ignored, while the delete cell is passed on.
                    EmoticonBean bean = page.items.get(itemPosition);
                    if (bean != null && mIView != null) {
                        mIView.onItemClick(bean);
                    }
                }
            });
            // The grid is both the page's view and its key object, which isViewFromObject compares
            // by identity.
            container.addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class EmoticonsGridAdapter extends BaseAdapter {
        private final Page page;

        EmoticonsGridAdapter(Page page) {
            this.page = page;
        }

        @Override
        public int getCount() {
            return page.items.size();
        }

        @Override
        public EmoticonBean getItem(int position) {
            return page.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            int size = getResources().getDimensionPixelSize(R.dimen.im_emoticon_item_size);
            if (imageView.getLayoutParams() == null) {
                // a reused cell keeps the grid's own: the first one, measured by the grid, is added to it by them
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            }
            // Item padding is divided by 4 before the dp conversion, so a padding of 8 becomes 2dp
            // on each side.
            int padding = Utils.dip2px(getContext(), page.set.getItemPadding() / 4f);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            EmoticonBean bean = getItem(position);
            if (bean == null) {
                // Padding cells are cleared explicitly because a reused cell may still show an
                // earlier emoticon.
                imageView.setImageDrawable(null);
            } else if (bean.getEventType() == EmoticonBean.FACE_TYPE_DEL) {
                imageView.setImageResource(R.drawable.icon_del);
            } else {
                EmotionConfigueUtils.displayImageFromDrawable(bean.getIconUri(), imageView);
            }
            // onItemDisplay fires each time a non-null cell is bound, including the delete key, so
            // it can fire more than once for one item.
            if (bean != null && mIView != null) {
                mIView.onItemDisplay(bean);
            }
            return imageView;
        }
    }
}
