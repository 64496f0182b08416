/*
 * Shows the final result of the red-packet game from a RedBagResultBean passed through start as a
 * serializable extra. initView binds the views, reads the bean and fills them in: packet count,
 * dog image and type, money value, rank, and which of two content blocks is visible with its dog
 * description. Both the back button and the system back press go through finishWithResult, so the
 * caller receives RESULT_CODE. The share text publishes a screenshot of the whole content layout.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.ImageSelectHelper;
import com.kakao.club.view.RedEnvelopDialogs;
import com.kakao.common.utils.SpanUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.redbag.RedBagResultBean;
import com.kakao.topbroker.utils.NumberUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

/**
 * 查看 红包游戏总的结果界面
 */
public class RedBagResultActivity extends CBaseActivity {
    /**
     * Extra key written by start and read back in initView.
     */
    public static String BEAN_KEY = "result_bean_key";
    /**
     * Result code set on both back paths; the share action leaves the result untouched.
     */
    public static int RESULT_CODE = 1002;

    /**
     * Must be present: initView dereferences it with no null check.
     */
    RedBagResultBean resultBean;// 总的结果

    private ImageView backButton;
    private TextView titleText;

    private RelativeLayout contentLayout;// 整个的布局

    private TextView redPackNumText;// 获取的红包数量
    private RoundStrokeImageView dogImage;// 狗的头像
    private TextView dogTypeText;// 狗的种类
    private RelativeLayout content1Layout;// 参与 结果排行的 内容
    private TextView dogDescriptionText;// 狗的描述信息
    private TextView redPackValueText;// 红包的价值
    private TextView rankText;// 排行信息
    private RelativeLayout content2Layout;// 没有参与 结果 排行界面的内容
    private TextView dogDescription2Text;// 狗的描述信息

    private TextView shareImageText;// 分享图片

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_red_bag_result);
    }

    /**
     * Launches this screen for a result with the caller's requestCode; the bean is read back with
     * getSerializableExtra, so it has to be a Serializable.
     */
    public static void start(Activity context, RedBagResultBean resultBean, int requestCode) {
        Intent intent = new Intent(context, RedBagResultActivity.class);
        intent.putExtra(BEAN_KEY, resultBean);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.img_back);
        titleText = (TextView) findViewById(R.id.txt_title);
        contentLayout = (RelativeLayout) findViewById(R.id.rlayoutContent);
        redPackNumText = (TextView) findViewById(R.id.txt_get_red_pack_num);
        dogImage = (RoundStrokeImageView) findViewById(R.id.img_dog_type);
        dogTypeText = (TextView) findViewById(R.id.txt_dog_type);
        content1Layout = (RelativeLayout) findViewById(R.id.rlayout_content_1);
        dogDescriptionText = (TextView) findViewById(R.id.txt_dog_type_description);
        redPackValueText = (TextView) findViewById(R.id.txt_red_pack_value);
        rankText = (TextView) findViewById(R.id.txt_play_game_rank);
        content2Layout = (RelativeLayout) findViewById(R.id.rlayout_content_2);
        dogDescription2Text = (TextView) findViewById(R.id.txt_dog_type_description_2);
        shareImageText = (TextView) findViewById(R.id.txt_share_img);

        resultBean = (RedBagResultBean) getIntent().getSerializableExtra(BEAN_KEY);
        titleText.setText(getResources().getString(R.string.title_txt_game_result));

        // Builds text such as 抢到了 5 个红包 for a count of 5, with the yellow color call following the
        // count segment.
        redPackNumText.setText(new SpanUtils()
                .append("抢到了 ")
                .append(resultBean.getCount() + "")
                .setForegroundColor(getResources().getColor(R.color.color_yellow_f8e71c))
                .append(" 个红包")
                .create());

        // The dog number is reduced by one before lookup, so dogNum 3 asks ImageSelectHelper for
        // index 2.
        dogImage.setImageResource(ImageSelectHelper.getDogImageRes(resultBean.getDogNum() - 1));
        dogTypeText.setText(resultBean.getDog());
        // Floating-point division keeps the fraction: a money value of 2500 becomes 2.5 before
        // NumberUtils formats it.
        double fdMoney = resultBean.getMoney() / 1000.0;
        String stringMoney = NumberUtils.formatNumber(fdMoney);
        redPackValueText.setText(new SpanUtils()
                .append("¥ ")
                .append(stringMoney)
                .create());

        if (resultBean.getRank() == 0) {// 没有排行，不显示
            // INVISIBLE keeps the rank line's space in the layout.
            rankText.setVisibility(View.INVISIBLE);
        } else {
            // Any non-zero rank is shown; rank 3 reads 第 3 名.
            rankText.setVisibility(View.VISIBLE);
            rankText.setText(new SpanUtils()
                    .append("恭喜！您获得抢红包游戏 ")
                    .append("第 " + resultBean.getRank() + " 名")
                    .setForegroundColor(getResources().getColor(R.color.color_red_ff2156))
                    .create());
        }

        // A count equal to defaultCount counts as taking part: count 4 with defaultCount 5 shows
        // the second block, while 5 and 5 show the first. Each block has its own description
        // TextView.
        if (resultBean.getCount() < resultBean.getDefaultCount()) {// 没有参与 排行榜
            content2Layout.setVisibility(View.VISIBLE);
            content1Layout.setVisibility(View.GONE);
            dogDescription2Text.setText(resultBean.getDogDescription());
        } else {
            content2Layout.setVisibility(View.GONE);
            content1Layout.setVisibility(View.VISIBLE);
            dogDescriptionText.setText(resultBean.getDogDescription());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only calls the base onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The system back press also reports RESULT_CODE instead of the default canceled result.
        finishWithResult();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        shareImageText.setOnClickListener(this);
    }

    private void finishWithResult() {
        // No Intent data goes with the code.
        setResult(RESULT_CODE);
        finish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.img_back:
                finishWithResult();
                break;
            case R.id.txt_share_img:
                // The screenshot covers contentLayout, the whole content area.
                RedEnvelopDialogs.publishScreenshot(this, contentLayout);
                break;
        }
    }
}
