/*
 * Lets the user tag each picture in a list, one page at a time, and returns the edited list as an
 * activity result. The list arrives in the "basePictures" extra and is shown in a non-looping
 * banner, and the visible page's tag is mirrored in a text field. A three-column grid of preset
 * tags can fill that field. The field's text watcher is the only place tags are written: each
 * change is stored on the picture at the banner's current item, moves the grid highlight and
 * re-checks the complete button.
 */
package com.kakao.topbroker.support.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.banner.ConvenientBanner;
import com.kakao.common.banner.holder.CBViewHolderCreator;
import com.kakao.common.banner.holder.Holder;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.wordfilter.StringLengthLimit;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class EditPicActivity extends CBaseActivity {
    private ConvenientBanner<BasePicture> banner;
    private EditText descEdit;
    private RecyclerView recyclerView;
    private TextView completeText;
    private MyAdapter tagAdapter;
    private List<BasePicture> pictures;
    private List<String> tags;
    private int position;//默认选择的位置
    private TextView numText;//页码

    /**
     * The list is cast to Serializable for the extra, so a List implementation that isn't
     * serializable fails here with a ClassCastException; the result is delivered to the given
     * fragment under requestCode.
     */
    public static void start(Activity context, Fragment fragment, List<BasePicture> pictures, int position, int requestCode) {
        Intent intent = new Intent(context, EditPicActivity.class);
        intent.putExtra("basePictures", (Serializable) pictures);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.act_edit_pic);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false);
        headerBar.setBackVisibility(View.GONE).setTitle(R.string.txt_publish_to_select_tag).setRightVisible(true).setRightButton(null, null);
        // updateSubmitState enables or dims this view, so it must be assigned here before that
        // method first runs.
        completeText = headerBar.getRightTextView();
        completeText.setText(R.string.sys_complete);
        completeText.setBackgroundResource(R.drawable.bg_headbar_right_enable);
        completeText.setTextColor(getResources().getColor(R.color.sys_white));
        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent resultIntent = new Intent();
                // Returns the same list object that was passed in, now carrying the tags stored by
                // the text watcher; updateSubmitState keeps this button disabled while any picture
                // lacks a tag.
                resultIntent.putExtra("basePicturesResult", (Serializable) pictures);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            pictures = (List<BasePicture>) getIntent().getSerializableExtra("basePictures");
            position = getIntent().getIntExtra("position", 0);

            if (pictures != null) {
                // An out-of-range start position falls back to the first page, e.g. position 5
                // with three pictures becomes 0; a missing list also gives 0.
                if (position < 0 || position > pictures.size() - 1) {
                    position = 0;
                }
            } else {
                position = 0;
            }

        }
        updateSubmitState();
        banner = (ConvenientBanner) findViewById(R.id.view_page);
        descEdit = (EditText) findViewById(R.id.edit_dec);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        numText = (TextView) findViewById(R.id.tv_num);
        tagAdapter = new MyAdapter(this);
        new RecyclerBuild(recyclerView).setGridLayoutWithSpan(3).<String>bindAdapter(tagAdapter, true).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // Each tap cancels the pending advance before maybe scheduling a new one, so a
                // burst of taps moves only one page, 500 ms after the last tap.
                banner.removeCallbacks(autoScrollTask);
                String tag = (String) tagAdapter.getItem(position);
                // Tapping the preset that is already highlighted clears both the highlight and the
                // field; the watcher then stores "" as this picture's tag, which disables the
                // complete button.
                if (tag.equals(tagAdapter.getSelectedTag())) {
                    tagAdapter.setSelectedTag("");
                    setDescription("");
                } else {
                    // The highlight is set before setDescription, so the watcher's own
                    // setSelectedTag call with the same text changes nothing; 500 ms later
                    // autoScrollTask moves to the next page.
                    tagAdapter.setSelectedTag(tag);
                    banner.postDelayed(autoScrollTask, 500);
                    setDescription(tag);
                }
            }
        });

        CBViewHolderCreator creator = new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new MyHolder();
            }
        };
        banner.<BasePicture>setPages(creator, pictures).setCanLoop(false);
    }

    @Override
    protected void loadData() {
        String[] strings = getResources().getStringArray(R.array.second_edit_pic_tag);
        tags = Arrays.asList(strings);
        tagAdapter.replaceAll(tags);
    }

    @Override
    protected void bindListeners() {
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages loads that picture's tag into the field, which fires the
                // watcher; it writes the same text back onto the now-current picture and moves the
                // grid highlight. The counter is 1-based, e.g. index 2 of 5 shows "3/5".
                showPictureTag(pictures.get(position));
                numText.setText((position + 1) + "/" + pictures.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is stored on whichever picture the banner currently shows, so the field
                // always edits the visible page.
                pictures.get(banner.getCurrentItem()).setTag(s.toString());
                // Highlights the matching preset; typed text that matches no preset leaves the
                // grid unhighlighted.
                tagAdapter.setSelectedTag(s.toString());
                updateSubmitState();
            }
        });

        // The watcher is already attached, so the page is set before showPictureTag to make the
        // watcher store the tag on that same picture.
        if (pictures != null && position >= 0 && position < pictures.size()) {
            banner.setcurrentitem(position);
            numText.setText((position + 1) + "/" + pictures.size());
            showPictureTag(pictures.get(position));
        }
        descEdit.setFilters(new InputFilter[]{new StringLengthLimit(20)});
    }

    @Override
    protected void onDestroy() {
        banner.removeCallbacks(autoScrollTask);
        super.onDestroy();
    }

    /**
     * Null is ignored; otherwise setText fires the watcher, which stores the text as the current
     * picture's tag, and the cursor moves to the end.
     */
    private void setDescription(String description) {
        if (description == null) {
            return;
        }
        descEdit.setText(description);
        descEdit.setSelection(descEdit.getText().length());
    }

    /**
     * There is no null check here; a null tag gives an empty field, and the watcher then stores ""
     * back on the picture.
     */
    private void showPictureTag(BasePicture basePicture) {
        descEdit.setText(basePicture.getTag());
        descEdit.setSelection(descEdit.getText().length());
    }

    private class MyAdapter extends CommonRecyclerviewAdapter {
        private String selectedTag;

        public MyAdapter(Context context) {
            super(context, R.layout.item_pic_edit_tag_select);
        }

        @Override
        protected void convert(ViewRecycleHolder vh, Object item, int position) {
            bindTag(vh, (String) item, position);
        }

        protected void bindTag(ViewRecycleHolder vh, final String item, final int position) {
            vh.setText(R.id.tag, item);
            if (!TextUtils.isEmpty(selectedTag) && selectedTag.equals(item)) {
                ((TextView) vh.getView(R.id.tag)).getPaint().setFakeBoldText(true);
                vh.getView(R.id.ll_tag).setBackgroundResource(R.drawable.bg_tag_selected);
                ((TextView) vh.getView(R.id.tag)).setTextColor(mContext.getResources().getColor(R.color.sys_orange));
            } else {
                ((TextView) vh.getView(R.id.tag)).getPaint().setFakeBoldText(false);
                vh.getView(R.id.ll_tag).setBackgroundResource(R.drawable.bg_tag_normal);
                ((TextView) vh.getView(R.id.tag)).setTextColor(mContext.getResources().getColor(R.color.cl_666666));
            }
        }


        public String getSelectedTag() {
            return selectedTag;
        }

        public void setSelectedTag(String selectedTag) {
            // Redraws only when the value changes; while the stored value is null, every call
            // assigns and redraws, even when it is passed null again.
            if (this.selectedTag == null || !this.selectedTag.equals(selectedTag)) {
                this.selectedTag = selectedTag;
                notifyDataSetChanged();
            }
        }
    }


    /**
     * createView inflates one banner page and keeps its root, so UpdateUI can find the image view
     * there and load the picture's url into it.
     */
    private class MyHolder implements Holder<BasePicture> {
        private View rootView;

        @Override
        public View createView(Context context) {
            rootView = LayoutInflater.from(context).inflate(R.layout.item_pic_edit, null);
            return rootView;
        }

        @Override
        public void UpdateUI(Context context, int position, BasePicture basePicture) {
            if (rootView != null) {
                ImageView imageView = (ImageView) rootView.findViewById(R.id.icon);
                AbImageDisplay.displayImage(basePicture.getUrl(), imageView);
            }
        }
    }


    /**
     * Advances one page and loads that page's tag into the field, and does nothing on the last
     * page; e.g. on page 2 of 3, currentItem 1 becomes 2 and the third picture's tag is shown.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int currentItem = banner.getCurrentItem();
            if (currentItem < pictures.size() - 1) {
                banner.setcurrentitem(++currentItem);
                showPictureTag(pictures.get(currentItem));
            }

        }
    };

    /**
     * The first picture with a null or empty tag disables the button and dims it to 10% alpha; a
     * null or empty list, or a list where every picture is tagged, enables it at full alpha.
     */
    private void updateSubmitState() {
        if (pictures != null && pictures.size() > 0) {
            for (BasePicture basePicture : pictures) {
                if (TextUtils.isEmpty(basePicture.getTag())) {
                    completeText.setEnabled(false);
                    completeText.setAlpha(0.1f);
                    return;
                }
            }
        }
        completeText.setEnabled(true);
        completeText.setAlpha(1.0f);
    }
}
