/*
 * Edits the theme, detail text and cover picture of a shared building post and returns them to the
 * caller as the extras theme, content and logo. start passes an optional NewsLiveShare whose
 * values prefill the fields and supply the photo list. PictureChoosePop replaces logoUrl when a
 * picture is picked. The save button checks theme and content before setting RESULT_OK, and a
 * counter tracks the length of the content field.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbImageDisplay;
import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.NewsLiveShare;
import com.kakao.topbroker.support.pop.PictureChoosePop;
import com.dorvono.dorvono.component.wordfilter.StringLengthLimit;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import java.util.ArrayList;
import java.util.List;

public class ActivityEditShareBuilding extends CBaseActivity implements TextWatcher {

    private RelativeLayout titleLayout;
    private EditText themeEdit;

    private RelativeLayout imageLayout;
    private ImageView arrowIcon;
    private RoundImageView picImage;

    private RelativeLayout contentLayout;
    private EditText contentEdit;
    private TextView numView, totalNumView;
    private Button saveButton;

    /**
     * Built once in initData; its pick callback updates logoUrl and the preview image.
     */
    private PictureChoosePop picturePop;
    /**
     * Cover picture URL, taken from the passed share and replaced by picks; it is returned as
     * "logo" even when null.
     */
    private String logoUrl;
    /**
     * Choices offered by the picture pop, taken from the share's album or built on the first image
     * tap.
     */
    private List<String> photoList;

    public static void start(Activity activity, NewsLiveShare newsLiveShare, int requestCode) {
        Intent intent = new Intent(activity, ActivityEditShareBuilding.class);
        intent.putExtra("newsLiveShare", newsLiveShare);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_edit_building);
    }

    @Override
    public void initHeadBar() {
        headerBar = new HeaderBar(this);
        headerBar.setLeftVisible(true);
        headerBar = headerBar.setTitle(R.string.post_theme);
        headerBar.setLineVisibility(View.GONE).setLeftText(R.string.sys_cancel, new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        themeEdit = (EditText) findViewById(R.id.et_theme);

        imageLayout = (RelativeLayout) findViewById(R.id.rl_img);
        arrowIcon = (ImageView) findViewById(R.id.img_arrow);
        picImage = (RoundImageView) findViewById(R.id.img_pic);

        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        contentEdit = (EditText) findViewById(R.id.et_content);
        numView = (TextView) findViewById(R.id.tv_num);
        totalNumView = (TextView) findViewById(R.id.tv_num_total);

        saveButton = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void initData() {
        // The watcher is attached before the prefill below, so setting the detail text also
        // updates the counter.
        contentEdit.addTextChangedListener(this);
        numView.setText("0");

        if (getIntent() != null) {
            NewsLiveShare newsLiveShare = (NewsLiveShare) getIntent().getSerializableExtra("newsLiveShare");
            if (newsLiveShare != null) {
                themeEdit.setText(newsLiveShare.getTheme());
                contentEdit.setText(newsLiveShare.getDetail());
                logoUrl = newsLiveShare.getLogo();
                AbImageDisplay.displayWithPlaceholder(picImage, logoUrl, R.drawable.transparent_bg);

                photoList = newsLiveShare.getPhotoAlbumList();

            }
        }

        // Puts the cursor after the prefilled theme text.
        themeEdit.setSelection(themeEdit.getText().toString().length());

        picturePop = new PictureChoosePop(this, new PictureChoosePop.CallBack() {


            @Override
            public void onPicked(String pictureUrl) {
                logoUrl = pictureUrl;
                AbImageDisplay.displayWithPlaceholder(picImage, logoUrl, R.drawable.transparent_bg);
            }
        });

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Input that is exactly one space is dropped, and returning null keeps any other
                // input as typed; pasting " ab" is kept because it is not exactly " ".
                if (source.equals(" ")) {
                    return "";
                }

                return null;
            }
        };

        // Installed after the prefill, so the prefilled theme is not passed through these filters;
        // only later edits are.
        themeEdit.setFilters(new InputFilter[]{inputFilter, new StringLengthLimit(4)});
    }

    @Override
    protected void initListener() {
        saveButton.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == saveButton) {
            // The theme is trimmed before its empty check and before it is returned, while the
            // content is checked and returned exactly as typed.
            String theme = themeEdit.getText().toString().trim();
            String content = contentEdit.getText().toString();

            if (TextUtils.isEmpty(theme)) {
                AbToast.show(R.string.theme_not_null);
                return;
            }

            if (TextUtils.isEmpty(content)) {
                AbToast.show(R.string.content_not_null);
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("theme", theme);
            intent.putExtra("content", content);
            intent.putExtra("logo", logoUrl);
            // The soft keyboard is hidden before the result is set and the screen finishes.
            AbSUtil.hideSoftInput(this);
            setResult(RESULT_OK, intent);
            finish();
        } else if (v == imageLayout) {
            // photoList is built only once. If the share brought no album, it starts with the
            // current logoUrl when one is set, and later taps reuse that list.
            if (photoList == null) {
                photoList = new ArrayList<>();
                if (logoUrl != null) {
                    photoList.add(logoUrl);
                }
            }

            // The activity is passed to the pop along with the list of choices.
            picturePop.showPictures(photoList, this);
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the characters of the whole field after each change, so "abc" shows 3.
        int num = s.toString().length();
        numView.setText(num + "");
    }
}
