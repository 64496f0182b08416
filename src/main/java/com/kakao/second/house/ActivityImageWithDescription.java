/*
 * Shows a swipeable full-screen pager of images, each of which can carry a text description.
 * Images come either from local file paths (the "photos" and "index" extras) or from URLs loaded
 * with Glide (the "imgsUrl" and "whichPhoto" extras). Descriptions live in picTags, keyed by page
 * index, and travel in and out as the JSON extra "picTagStr". In editable mode the right header
 * button returns the whole map with RESULT_OK to the activity that called launch with request 222.
 * currentPage ties the pager to the description dialog, and a long-press saves the bitmap cached
 * for that page.
 */
package com.kakao.second.house;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.control.activity.CBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.BitmapUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.second.view.PhotoSaveWindow;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ActivityImageWithDescription extends CBaseActivity {

    private ViewPager viewPager;
    /**
     * Starts false. The tap handler flips it before toggleControls reads it, so the first tap
     * hides the header and bottom bars.
     */
    private boolean controlsHidden = false;
    /**
     * Holds -1 until initData sets it to the starting index. After that, onPageSelected keeps it
     * in step with the pager.
     */
    private int currentPage = -1;
    private TextView titleView;
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * True only when both "photos" and "index" extras are present. It decides whether pages decode
     * local files or load URLs.
     */
    private boolean localMode;
    private int initialIndex;

    private FrameLayout bottomLayout;
    private TextView operateView;

    private TextView descriptionView;
    private RelativeLayout headLayout;
    private Button rightButton;
    private RelativeLayout backLayout;
    private boolean editable;
    /**
     * Written by a page's long-click handler and read by saveClickListener, so it names the page
     * whose bitmap gets saved.
     */
    private int longPressPosition;
    private PhotoSaveWindow saveWindow;
    /**
     * initData reallocates this to one slot per image, so indexes match page positions. Only
     * Glide's onResourceReady fills slots, which means local-mode slots stay null.
     */
    private Bitmap[] bitmaps = new Bitmap[15];

    /**
     * Any button in the window dismisses it. Only btn_pick_photo saves, and only when a bitmap was
     * cached for the long-pressed page. The saved path is appended to the toast.
     */
    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            saveWindow.dismiss();
            if (v.getId() == R.id.btn_pick_photo) {
                if (bitmaps[longPressPosition] == null) {
                    return;
                }
                String path = BitmapUtil.saveBitmapToGallery(mContext, bitmaps[longPressPosition]);
                AbToast.show(getString(R.string.club_pic_save_to)+path);
            }
        }
    };
    private Gson gson = new Gson();
    /**
     * Keys are page indexes and values are descriptions. A page with no key is shown in the
     * "write" state.
     */
    private Map<Integer, String> picTags = new TreeMap<>();

    /**
     * picTags must be non-null because its size is read. An empty map omits the "picTagStr" extra,
     * and initData then starts with an empty map. Results come back under request code 222.
     */
    public static void launch(Activity activity, boolean isEditable, int photoIndex, ArrayList<String> imageUrls, Map<Integer, String> picTags) {
        Intent intent = new Intent(activity, ActivityImageWithDescription.class);
        intent.putExtra("isEdit", isEditable);
        intent.putExtra("whichPhoto", photoIndex);
        if(picTags.size() > 0){
            Gson gson = new Gson();
            String picTagStr = gson.toJson(picTags);
            intent.putExtra("picTagStr", picTagStr);
        }
        intent.putStringArrayListExtra("imgsUrl", imageUrls);
        activity.startActivityForResult(intent, 222);
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_image_with_description);
    }

    @Override
    protected void initView() {
        bottomLayout = (FrameLayout) findView(R.id.fl_bottom);
        operateView = (TextView) findView(R.id.tv_operate);
        descriptionView = (TextView) findView(R.id.tv_description);
        headLayout = (RelativeLayout) findView(R.id.rl_head);
        rightButton = (Button) findView(R.id.tbRightBtnTwo);
        titleView = (TextView) findView(R.id.tbTitleTv);
        backLayout = (RelativeLayout) findView(R.id.rv_back);
        viewPager = (ViewPager) findView(R.id.viewPager);
        // Read here, so in non-editable mode both the right button and the operate view are hidden
        // before any data loads.
        editable = getIntent().getBooleanExtra("isEdit", false);
        if(editable){
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);
        }else{
            rightButton.setVisibility(View.INVISIBLE);
            operateView.setVisibility(View.GONE);
        }


    }

    @Override
    protected void initData() {
        // In local mode a trailing empty entry is dropped. For example, ["a.jpg", "b.jpg", ""]
        // yields two pages.
        if (getIntent().hasExtra("photos") && getIntent().hasExtra("index")) {
            localMode = true;
            imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("photos");
            // drop a trailing empty entry
            if (StringUtil.isNullText(imageUrls.get(imageUrls.size() - 1))) {
                imageUrls.remove(imageUrls.size() - 1);
            }
            initialIndex = getIntent().getExtras().getInt("index");
        } else {
            imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("imgsUrl");
            initialIndex = getIntent().getIntExtra("whichPhoto", 0);
        }
        // One slot per page, so bitmaps[position] lines up with the adapter positions.
        bitmaps = new Bitmap[imageUrls.size()];
        viewPager.setAdapter(new MyAdapter());
        viewPager.setCurrentItem(initialIndex);
        // The title shows a 1-based position. A starting index of 0 among 3 images is formatted
        // with 1 and 3.
        titleView.setText(String.format(getResources().getString(R.string.house_image_number), initialIndex + 1, imageUrls.size()));
        currentPage = initialIndex;

            // Restores the incoming descriptions from JSON and sets the description text and
            // button state for the starting page.
            if(getIntent().hasExtra("picTagStr")){
                String picTagStr = getIntent().getStringExtra("picTagStr");
                picTags = gson.fromJson(picTagStr, new TypeToken<Map<Integer, String>>(){}.getType());
                if(picTags.containsKey(currentPage)){
                    descriptionView.setText(picTags.get(currentPage));
                    updateOperateButton(true);
                }else{
                    descriptionView.setText("");
                    updateOperateButton(false);
                }
            }else{
                updateOperateButton(false);
            }

        // Created here, so long-press and the save listener have a window to show.
        saveWindow = new PhotoSaveWindow(this,saveClickListener);

    }

    @Override
    protected void initListener() {
        // The back and operate views are routed through bindClick to widgetClick.
        bindClick(backLayout, this);
        bindClick(operateView, this);

        viewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }

                    @Override
                    public void onPageSelected(int arg0) {
                        // Updating currentPage first makes the dialog store its text under the
                        // page now on screen.
                        currentPage = arg0;
                        titleView.setText(String.format(getResources().getString(R.string.house_image_number), arg0 + 1, imageUrls.size()));
                        // The description text and button state are refreshed on every page
                        // change, so a page without a key shows empty text.
                        if(picTags.containsKey(arg0)){
                            descriptionView.setText(picTags.get(currentPage));
                            updateOperateButton(true);
                        }else{
                            descriptionView.setText("");
                            updateOperateButton(false);
                        }
                    }
                });
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // The right button returns the entire map as JSON, including unchanged entries. Back
        // finishes without setting a result.
        if(v.getId() == R.id.tv_operate){
            showDescriptionDialog();
        } else if (v.getId() == R.id.rv_back) {
            finish();
        } else if(v.getId() == R.id.tbRightBtnTwo){
            Intent intent = new Intent();
            String picTagStr = gson.toJson(picTags);
            intent.putExtra("picTagStr", picTagStr);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public Drawable createBackground(int colorResId) {
        // Builds a rounded outline with a stroke width of 2 in the given color, which is used as
        // the operate button's background.
        return new AbDrawableUtil(this).setShape(0).setCornerRadius(180.0F).setStroke(2, colorResId).getDrawable();
    }

    /**
     * In editable mode, an existing description gives an orange "update" style, and none gives a
     * white "write" style. Otherwise the button is hidden.
     */
    public void updateOperateButton(boolean hasDescription){
        if(editable){
            if(hasDescription){
                operateView.setText(getString(R.string.description_update));
                operateView.setTextColor(getResources().getColor(R.color.sys_orange));
                operateView.setBackgroundDrawable(createBackground(R.color.sys_orange));
            }else{
                operateView.setText(getString(R.string.description_write));
                operateView.setTextColor(getResources().getColor(R.color.sys_white));
                operateView.setBackgroundDrawable(createBackground(R.color.sys_white));
            }
        }else{
            operateView.setVisibility(View.GONE);
        }

    }

    /**
     * Only applies the current flag, so callers must flip controlsHidden before calling.
     */
    public void toggleControls() {
        if (controlsHidden) {
            headLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            headLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showDescriptionDialog() {

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_house_pic_description, null);
        final TextView numTxt = (TextView) v.findViewById(R.id.tv_num);
        final EditText editText = (EditText) v.findViewById(R.id.editText_description);
        // The dialog is shown before its content view and width are set. Its width comes from
        // AbScreenUtil.getScreenWidthMinus(20).
        final Dialog dialog = new AlertDialog.Builder(this, R.style.AppThemeDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.getWindow().setContentView(v);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = AbScreenUtil.getScreenWidthMinus(20);
        dialog.getWindow().setAttributes(layoutParams);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the AlertDialog bring up the
        // soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Pre-fills the editor and its character counter with the description of the current page.
        if(!TextUtils.isEmpty(descriptionView.getText())){
            numTxt.setText(String.valueOf(descriptionView.getText().length()));
            editText.setText(descriptionView.getText());
            editText.setSelection(editText.getText().length());
        }

        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Non-empty text is stored under currentPage. Empty text removes the key, so the
                // page goes back to the "write" state and the JSON result omits it.
                if(editText.length() > 0){
                    descriptionView.setText(editText.getText());
                    updateOperateButton(true);
                    picTags.put(currentPage, editText.getText().toString());
                }else{
                    descriptionView.setText("");
                    updateOperateButton(false);
                    picTags.remove(currentPage);
                }

                dialog.dismiss();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the counter equal to the current text length after each edit.
                numTxt.setText(String.valueOf(editable.length()));
            }
        });

    }

    /**
     * Holds a page's image view and progress overlay; it is stored as the page view's tag.
     */
    private class ViewImage {
        PhotoView photoView;
        RelativeLayout progressLayout;
    }


    /**
     * Builds one new page view per position on demand; destroyItem removes it from the pager
     * again.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's object is its view itself, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            final ViewImage viewImage = new ViewImage();
            View view = null;
            // position is captured as a final variable so the Glide and long-click callbacks can
            // index bitmaps and longPressPosition.
            final String imgUrl = imageUrls.get(arg1);
            final int position = arg1;
            view = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.item_index_body_big_pic, null);
            viewImage.photoView = (PhotoView) view.findViewById(R.id.louimg);
            viewImage.progressLayout = (RelativeLayout) view
                    .findViewById(R.id.progress);
            viewImage.photoView.setAdjustViewBounds(true);
            view.setTag(viewImage);

            // A local path that does not exist leaves the page blank, with no toast.
            if (localMode) {
                if(new File(imgUrl).exists()){
                    Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
                    // Images taller than twice the screen height are scaled to that height. On a
                    // 1920-pixel screen, a 5000-pixel-tall image becomes 3840 pixels tall.
                    if(bitmap != null && bitmap.getHeight() > ScreenUtil.getScreenHeight()*2){
                        bitmap = BitmapUtil.scaleToHeight(bitmap, ScreenUtil.getScreenHeight()*2);
                    }
                    viewImage.photoView.setImageBitmap(bitmap);
                    if(bitmap != null && bitmap.isRecycled()){
                        bitmap.recycle();
                        System.gc();
                    }
                }

            } else {
                viewImage.progressLayout.setVisibility(View.VISIBLE);
                // An empty URL skips loading, and the progress overlay stays visible.
                if (!StringUtil.isNullText(imgUrl)) {
                    Glide.with(mContext)
                            .load(imgUrl)
                            .asBitmap()
                            .error(R.drawable.transparent_drawable)
                            .listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    viewImage.progressLayout.setVisibility(View.GONE);
                                    AbToast.show(R.string.image_is_not_loaded_successfully);
                                    // Returning false lets Glide apply the transparent error
                                    // drawable to the view.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // The same double-screen-height cap as in local mode applies
                                    // here.
                                    Bitmap bitmap = resource;
                                    if(bitmap.getHeight() > ScreenUtil.getScreenHeight()*2){
                                        bitmap = BitmapUtil.scaleToHeight(bitmap, ScreenUtil.getScreenHeight()*2);
                                    }
                                    viewImage.photoView.setImageBitmap(bitmap);
                                    viewImage.progressLayout.setVisibility(View.GONE);

                                    bitmaps[position] = bitmap;
                                    // Returning true tells Glide the bitmap was already set here.
                                    // The cached bitmap is what a long-press later saves.
                                    return true;
                                }
                            })
                            .into(viewImage.photoView);
                }
            }
            viewImage.photoView
                    .setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float v, float v1) {
                            // Flips the flag before calling toggleControls, which only reads it.
                            controlsHidden = !controlsHidden;
                            toggleControls();
                        }
                    });
            viewImage.photoView
                    .setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            // Records which page was pressed before opening the save window.
                            // Returning false leaves the event unconsumed.
                            longPressPosition = position;
                            View mainView = findViewById(R.id.main);
                            saveWindow.showAtLocation(mainView,
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            VdsAgent.showAtLocation((PopupWindow) saveWindow, mainView,
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            return false;
                        }
                    });
            ((ViewPager) arg0).addView(view, 0);
            // The view is added at index 0 and returned as its own key, which matches
            // isViewFromObject.
            return view;
        }
    }


}
