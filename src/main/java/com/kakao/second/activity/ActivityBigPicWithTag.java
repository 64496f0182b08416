/*
 * Shows a swipeable full-screen gallery of either local image files or remote URLs, with a list of
 * tag names for each page. The page index is the key that ties the pager, the per-page tag map
 * `picTags`, the `bitmaps` cache used for saving and the title counter together; `currentPage`
 * tracks it. In edit mode, the add-tag button opens `ActivityBigPictureAddTag` with the current
 * page's tags, and the result replaces that page's entry. The done button returns the whole map as
 * JSON. A tap on a photo toggles the top and bottom bars, and a long press opens a popup whose
 * save button writes that page's downloaded bitmap to storage.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.ImageUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.second.adapter.PicTagAdapter;
import com.kakao.second.view.PhotoPopupWindow;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ActivityBigPicWithTag extends BaseNewActivity {

    /**
     * Page to open first, taken from "index" for local photos or "whichPhoto" (default 0) for
     * URLs.
     */
    int startIndex;
    /**
     * Read once in loadViewLayout; controls the done button, the add-tag button and how pages
     * without tags are shown.
     */
    boolean isEdit;
    private ViewPager viewPager;
    private ImageView addTagIcon;
    private RelativeLayout backLayout;
    private RelativeLayout backgroundLayout;
    private RelativeLayout addTagLayout;
    private RelativeLayout headLayout;
    private RelativeLayout bottomLayout;
    private Button rightButton;
    private TextView titleText;
    private TextView addTagText;
    private ListView tagListView;
    private PicTagAdapter tagAdapter;
    /**
     * Shared by all pages, so hiding the bars on one page keeps them hidden after swiping.
     */
    boolean isBarsHidden = false;
    /**
     * Page that was long-pressed last; the popup's save action reads the bitmap at this index.
     */
    int selectedPosition;
    /**
     * Bitmaps by page position, used only by the save action. Only remote loads fill a slot, so
     * local pages stay null and cannot be saved. initData sizes it to the list.
     */
    Bitmap[] bitmaps = new Bitmap[15];
    PhotoPopupWindow popupMenu;
    /**
     * Stays -1 until initData sets it to the start page; onClick checks it before reading the
     * page's tags.
     */
    int currentPage = -1;
    /**
     * Dismisses the popup on every click. For the save button it writes the long-pressed page's
     * bitmap through ImageUtil.saveBitmap and shows the returned path. Pages whose slot is still
     * null, such as local photos or unfinished downloads, are skipped without a message.
     */
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            popupMenu.dismiss();

            if (v.getId() == com.kakao.finance.R.id.btn_pick_photo) {
                if (bitmaps[selectedPosition] == null) return;
                String imageUrlString = ImageUtil.saveBitmap(context, bitmaps[selectedPosition]);
                ToastUtil.show(ActivityBigPicWithTag.this, "图片已保存至" + imageUrlString);
            }
        }
    };

    private ArrayList<String> imageUrls = new ArrayList<>();

    private Gson gson = new Gson();
    /**
     * Maps page index to tag names. It is replaced by the parsed "picTagStr" extra, updated for
     * one page per picker result, and returned whole as JSON by the done button.
     */
    private Map<Integer,List<String>> picTags = new TreeMap<>();

    /**
     * Set to true only when both "photos" and "index" extras are present; otherwise the "imgsUrl"
     * list is used.
     */
    boolean isLocalPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_big_pic_with_tag);

        viewPager = (ViewPager) findViewById(com.kakao.finance.R.id.viewPager);
        addTagIcon = (ImageView) findViewById(R.id.iv_add_tag);
        backLayout = (RelativeLayout) findViewById(R.id.rv_back);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_background);
        addTagLayout = (RelativeLayout) findViewById(R.id.rl_add_tag);
        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        bottomLayout = (RelativeLayout) findViewById(com.kakao.finance.R.id.rl_bottom);
        rightButton = (Button) findViewById(R.id.tbRightBtnTwo);
        titleText = (TextView) findViewById(R.id.tbTitleTv);
        addTagText = (TextView) findViewById(R.id.tv_add_tag);
        tagListView = (ListView) findViewById(R.id.mListView);

        // Read here, before initData and updateAddTagState use it.
        isEdit = getIntent().getBooleanExtra("isEdit", false);

        if (isEdit) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);
        } else {
            addTagLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("photos") && getIntent().hasExtra("index")) {
            isLocalPhotos = true;
            imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("photos");
            // Drops one trailing empty entry, so ["a.jpg", "b.jpg", ""] gives two pages and a
            // count of 2 in the title.
            if (StringUtil.isEmpty(imageUrls.get(imageUrls.size() - 1))) {
                imageUrls.remove(imageUrls.size() - 1);
            }
            startIndex = getIntent().getExtras().getInt("index");
        } else {
            isLocalPhotos = false;
            imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("imgsUrl");
            startIndex = getIntent().getIntExtra("whichPhoto", 0);
        }
        // Sized to the final list, after the trailing entry is dropped, so each page position has
        // exactly one slot.
        bitmaps = new Bitmap[imageUrls.size()];


        viewPager.setAdapter(new BigPicPagerAdapter());
        viewPager.setCurrentItem(startIndex);

        // The title is 1-based: with startIndex 2 and five images, the format gets 3 and 5.
        titleText.setText(String.format(getResources().getString(R.string.house_image_number), startIndex + 1,
                imageUrls.size()));

        // Set directly so the tag lookup just below uses the start page.
        currentPage = startIndex;

        //标签
        tagAdapter = new PicTagAdapter(context, handler);
        tagListView.setAdapter(tagAdapter);

        if (getIntent().hasExtra("picTagStr")) {
            // Gson turns the JSON object keys, which are strings, into the Integer page indexes
            // used by containsKey.
            picTags = gson.fromJson(getIntent().getStringExtra("picTagStr"), new TypeToken<Map<Integer, List<String>>>() {
            }.getType());

            if (picTags.containsKey(currentPage)) {
                tagAdapter.replaceAll(picTags.get(currentPage));
                tagListView.setVisibility(View.VISIBLE);

                // Two or more tags tint the list and hide backgroundLayout; a single tag shows
                // backgroundLayout behind a transparent list. onPageSelected and onActivityResult
                // apply the same rule.
                if (picTags.get(currentPage).size() > 1) {
                    backgroundLayout.setVisibility(View.GONE);
                    tagListView.setBackgroundColor(getResources().getColor(R.color.helper_pic_add_tag));
                } else {
                    backgroundLayout.setVisibility(View.VISIBLE);
                    tagListView.setBackgroundColor(getResources().getColor(com.kakao.finance.R.color.color_transparent));
                }
                updateAddTagState(true);
            } else {
                tagListView.setVisibility(View.GONE);
                updateAddTagState(false);

                // Only view mode hides the background for an untagged start page; onPageSelected
                // always shows it for untagged pages.
                if (!isEdit) {
                    backgroundLayout.setVisibility(View.GONE);
                }
            }
        } else {
            tagListView.setVisibility(View.GONE);
            updateAddTagState(false);
        }


        popupMenu = new PhotoPopupWindow(this, popupClickListener);

    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
        addTagLayout.setOnClickListener(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int page) {
                // Updated before the lookup below, so get(currentPage) and containsKey(page) refer
                // to the same entry.
                currentPage = page;
                titleText.setText(String.format(getResources().getString(R.string.house_image_number), page + 1,
                        imageUrls.size()));
                if (picTags.containsKey(page)) {
                    tagAdapter.replaceAll(picTags.get(currentPage));
                    tagListView.setVisibility(View.VISIBLE);

                    if (picTags.get(currentPage).size() > 1) {
                        backgroundLayout.setVisibility(View.GONE);
                        tagListView.setBackgroundColor(getResources().getColor(R.color.helper_pic_add_tag));
                    } else {
                        backgroundLayout.setVisibility(View.VISIBLE);
                        tagListView.setBackgroundColor(getResources().getColor(com.kakao.finance.R.color.color_transparent));
                    }
                    updateAddTagState(true);
                } else {
                    tagListView.setVisibility(View.GONE);
                    updateAddTagState(false);
                    backgroundLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void processLogic() {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.rl_add_tag) {
            Intent it = new Intent();
            it.setClass(this,ActivityBigPictureAddTag.class);
            // If the page has no entry, Gson serialises null as "null", and the picker then parses
            // it back to null and preselects nothing.
            if(currentPage>-1)
                it.putExtra("picTagStr",gson.toJson(picTags.get(currentPage)));
            // The request code must stay 222, since onActivityResult accepts results only with
            // that code.
            startActivityForResult(it, 222);
        } else if (v.getId() == R.id.rv_back) {
            finish();
        } else if (v.getId() == R.id.tbRightBtnTwo) {
            Intent it = new Intent();
            // Integer keys are written as JSON strings, for example {"0":["a"],"2":["b","c"]}.
            it.putExtra("picTagStr", gson.toJson(picTags));
            setResult(android.app.Activity.RESULT_OK, it);
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // An IllegalArgumentException raised while dispatching is logged and swallowed so the
            // touch does not crash the activity. The result of super is discarded and false is
            // always returned.
            super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            LogUtil.d("exception", "IllegalArgumentException +" + iae.getMessage());
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReceive(BaseResponse br) {
    }

    /**
     * Per-page photo view and loading overlay; stored as the page view's tag.
     */
    class PicViewHolder {
        PhotoView pv;
        RelativeLayout mPb;
    }

    public class BigPicPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);// 删除页卡
        }

        @SuppressWarnings({"unchecked"})
        public Object instantiateItem(final View container, final int position) { // 这个方法用来实例化页卡
            PicViewHolder vh = new PicViewHolder();
            String url = imageUrls.get(position);
            View view = LayoutInflater.from(getApplicationContext()).inflate(com.kakao.finance.R.layout.item_index_body_big_pic, null);

            vh.pv = (PhotoView) view.findViewById(com.kakao.finance.R.id.louimg);
            vh.mPb = (RelativeLayout) view.findViewById(com.kakao.finance.R.id.progress);
            vh.pv.setAdjustViewBounds(true);

            view.setTag(vh);

            // A missing local file leaves the photo empty. Local pages never fill a bitmaps slot.
            if (isLocalPhotos) {
                if (new File(url).exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(url);
                    // Only images taller than twice the screen height are scaled, with that height
                    // as the limit; on a 1920-pixel screen the limit is 3840.
                    if (bitmap != null && bitmap.getHeight() > DensityUtil.getScreenHeight() * 2) {
                        bitmap = ImageUtil.scaleBitmap(bitmap, DensityUtil.getScreenHeight() * 2);
                    }

                    vh.pv.setImageBitmap(bitmap);
                    if (bitmap != null && bitmap.isRecycled()) {
                        bitmap.recycle();
                        System.gc();
                    }
                }
            } else {
                // The overlay is hidden by either listener callback. With an empty URL no request
                // is made, so the overlay stays up.
                vh.mPb.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(url))
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .error(R.drawable.transparent_drawable)
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false lets Glide go on and show the transparent error
                                // drawable.
                                vh.mPb.setVisibility(View.GONE);
                                ToastUtil.show(ActivityBigPicWithTag.this, "图片未加载成功");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                if (resource.getHeight() > DensityUtil.getScreenHeight() * 2) {
                                    resource = ImageUtil.scaleBitmap(resource, DensityUtil.getScreenHeight() * 2);
                                }

                                vh.pv.setImageBitmap(resource);
                                vh.mPb.setVisibility(View.GONE);
                                bitmaps[position] = resource;
                                // Returning true tells Glide the listener has handled the bitmap,
                                // so the target does not set it; the scaled bitmap is therefore
                                // set above by hand.
                                return true;
                            }
                        })
                        .into(vh.pv);
            }

                vh.pv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float v, float v1) {
                        // The tap position arguments are ignored; any tap toggles both bars.
                        isBarsHidden = !isBarsHidden;
                        updateBarsVisibility();
                    }
                });

                vh.pv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Recorded before the popup opens so the save handler knows which page's
                        // bitmap to write.
                        selectedPosition = position;
                        View v = findViewById(com.kakao.finance.R.id.main);
                        // Analytics instrumentation: a PopupWindow is shown through VdsAgent,
                        // anything else directly.
                        if (!(popupMenu instanceof PopupWindow)) {
                            popupMenu.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            VdsAgent.showAtLocation((PopupWindow) popupMenu, v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                        return false;
                    }
                });

                ((ViewPager) container).addView(view, 0);
                return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Outline-only rounded rectangle: a 2-pixel stroke in the given colour resource, a 180-pixel
     * corner radius and no fill colour.
     */
    public Drawable createRoundBorder(int resId) {
        GradientDrawable shape;
        shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(180f);
        shape.setStroke(2, this.context.getResources().getColor(resId));
        return shape;
    }

    /**
     * Highlights the add-tag button in orange when the page has tags and in white when it has
     * none. Outside edit mode the button is always hidden.
     */
    public void updateAddTagState(boolean isSelected) {
        if (isEdit) {
            if (isSelected) {
                addTagIcon.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_addtab));
                addTagText.setTextColor(getResources().getColor(R.color.cl_ff801a));

                addTagLayout.setBackgroundDrawable(createRoundBorder(R.color.cl_ff801a));
            } else {
                addTagIcon.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_addtags));
                addTagText.setTextColor(getResources().getColor(com.kakao.finance.R.color.white));

                addTagLayout.setBackgroundDrawable(createRoundBorder(com.kakao.finance.R.color.white));
            }
        } else {
            addTagLayout.setVisibility(View.GONE);
        }
    }

    public void updateBarsVisibility() {
        if (isBarsHidden) {
            headLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            headLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 222 is the request code used in onClick. "picStr" maps picker list
        // positions to tag names.
        if (resultCode == RESULT_OK && requestCode == 222 && data != null) {
            Map<Integer, String> resultPicTag = gson.fromJson(data.getStringExtra("picStr"), new TypeToken<Map<Integer, String>>() {
            }.getType());
            // Only the tag names are kept; the picker's row positions are discarded.
            List<String> resultTag = new ArrayList<>();

            for (int position : resultPicTag.keySet()) {
                resultTag.add(resultPicTag.get(position));
            }

            if(resultTag.size()>0){
                updateAddTagState(true);

                tagListView.setVisibility(View.VISIBLE);
                if (resultTag.size() > 1) {
                    backgroundLayout.setVisibility(View.GONE);
                    tagListView.setBackgroundColor(getResources().getColor(R.color.helper_pic_add_tag));
                } else {
                    backgroundLayout.setVisibility(View.VISIBLE);
                    tagListView.setBackgroundColor(getResources().getColor(com.kakao.finance.R.color.color_transparent));
                }

                tagAdapter.replaceAll(resultTag);
            }else{
                updateAddTagState(false);

                backgroundLayout.setVisibility(View.VISIBLE);
                tagListView.setVisibility(View.GONE);
            }

            // An empty selection is still stored, so later visits to this page take the has-tags
            // branch with an empty list and a single background.
            picTags.put(currentPage, resultTag);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
