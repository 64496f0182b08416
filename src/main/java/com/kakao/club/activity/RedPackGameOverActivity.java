/*
 * Shows the end-of-round screen of the red-packet game from a RedBagActivityDetailBean passed
 * through start as a serializable extra. initView binds the views, reads the bean and fills in the
 * count, a message that depends on whether the count reached defaultCount, the dog and the
 * remaining lives. initData then uses the same bean to decide whether to show a comparison dialog,
 * so it relies on initView having run first. Only the play-again text sets a result, 1001, before
 * finishing; the back button and the system back press finish without one.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.app.Dialog;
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
import com.kakao.topbroker.bean.redbag.RedBagActivityDetailBean;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

/** 抢红包游戏 结束 界面
 */

public class RedPackGameOverActivity extends CBaseActivity {

    /**
     * Same string as RedBagResultActivity's key, but a separate field used by this screen's start
     * and initView.
     */
    public static String BEAN_KEY = "result_bean_key";

    /**
     * Assigned in initView and read by initData; initView dereferences it with no null check, so
     * the extra must be present.
     */
    RedBagActivityDetailBean detailBean;// 活动的详情

    private ImageView backButton;
    private TextView titleText;

    private RelativeLayout contentLayout;// 整个的布局

    private TextView redPackNumText;// 获取的红包数量
    private TextView descriptionText;// 描述
    private RoundStrokeImageView dogImage;// 狗的头像
    private TextView dogTypeText;// 狗的种类
    private TextView dogDescriptionText;// 狗的描述信息
    private TextView opportunityText;// 获取的游戏机会
    private TextView playAgainText;// 再玩一次
    private TextView shareImageText;// 分享图片

    @Override
    protected void initData() {
        // Reads detailBean, which initView has to have set.
        showCompareDialog(detailBean);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_red_pack_game_over);
    }

    /**
     * Launches this screen for a result with the caller's requestCode; the bean is read back with
     * getSerializableExtra.
     */
    public static void start(Activity context, RedBagActivityDetailBean detailBean, int requestCode) {
        Intent intent = new Intent(context, RedPackGameOverActivity.class);
        intent.putExtra(BEAN_KEY, detailBean);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.img_back);
        titleText = (TextView) findViewById(R.id.txt_title);
        contentLayout = (RelativeLayout) findViewById(R.id.rlayout_content);
        redPackNumText = (TextView) findViewById(R.id.txt_get_red_pack_num);
        descriptionText = (TextView) findViewById(R.id.txt_description);
        dogImage = (RoundStrokeImageView) findViewById(R.id.img_dog_type);
        dogTypeText = (TextView) findViewById(R.id.txt_dog_type);
        dogDescriptionText = (TextView) findViewById(R.id.txt_dog_type_description);
        opportunityText = (TextView) findViewById(R.id.txt_play_game_opportunity);
        playAgainText = (TextView) findViewById(R.id.txt_play_again);
        shareImageText = (TextView) findViewById(R.id.txt_share_img);

        detailBean = (RedBagActivityDetailBean) getIntent().getSerializableExtra(BEAN_KEY);
        titleText.setText(getResources().getString(R.string.title_txt_game_over));

        redPackNumText.setText(new SpanUtils()
                .append("抢到了 ")
                .append(detailBean.getCount() + "")
                .setForegroundColor(getResources().getColor(R.color.color_yellow_f8e71c))
                .append(" 个红包")
                .create());

        // The shortfall message appears only when defaultCount is strictly greater; a tie goes to
        // the else branch, so count 10 with defaultCount 10 reads 超过10.
        if (detailBean.getDefaultCount() > detailBean.getCount()) {
            descriptionText.setText(new SpanUtils()
                    .append("您抢到的红包")
                    .append("少于" + detailBean.getDefaultCount())
                    .setForegroundColor(getResources().getColor(R.color.color_red_ff2156))
                    .append("个，不能参与瓜分奖金哦，还好有")
                    .append("【" + detailBean.getDog() + "】")
                    .setForegroundColor(getResources().getColor(R.color.color_red_ff2156))
                    .append("陪你")
                    .create());
        } else {
            descriptionText.setText(new SpanUtils()
                    .append("您抢到的红包")
                    .append("超过" + detailBean.getDefaultCount())
                    .setForegroundColor(getResources().getColor(R.color.color_red_ff2156))
                    .append("个，恭喜您获得参与瓜分奖金的名额")
                    .create());
        }

        // Passes dogNum unchanged as the image index, so dogNum 3 asks for index 3.
        dogImage.setImageResource(ImageSelectHelper.getDogImageRes(detailBean.getDogNum()));
        dogTypeText.setText(detailBean.getDog());
        dogDescriptionText.setText(detailBean.getDogDescription());
        // With no lives left, the lives text becomes INVISIBLE but keeps its space, and play again
        // is GONE, leaving only back and share.
        if (detailBean.getLives() > 0) {
            opportunityText.setText(new SpanUtils()
                    .append("还有 ")
                    .append(detailBean.getLives() + "")
                    .append(" 次游戏机会")
                    .create());
        } else {
            opportunityText.setVisibility(View.INVISIBLE);
            playAgainText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dialog only when the previous best, lastTopCount, is non-zero and above this round's
     * postCount. Example: lastTopCount 12 with postCount 8 shows the dialog quoting 8, while
     * lastTopCount 8 with postCount 8 returns early. It compares postCount, not the count shown on
     * the screen.
     */
    private void showCompareDialog(RedBagActivityDetailBean detailBean) {
        int lastTopCount = detailBean.getLastTopCount();
        if (lastTopCount == 0 || lastTopCount <= detailBean.getPostCount()) {
            return;
        }

        String msg = "本轮游戏抢到红包 " + detailBean.getPostCount() + " 个，未超过最好成绩，已为您自动恢复最高红包数量";
        RedEnvelopDialogs.RedBagCompareDialog redBagCompareDialog = new RedEnvelopDialogs.RedBagCompareDialog(this,
                msg);
        Dialog dialog = redBagCompareDialog;
        dialog.show();
        // The dialog is shown first and then reported to the GrowingIO agent.
        VdsAgent.showDialog(dialog);
    }

    private void finishWithResult() {
        // 1001 is the only result code this screen sets, and it carries no Intent data.
        setResult(1001);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller gets the default canceled result.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only calls the base onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        playAgainText.setOnClickListener(this);
        shareImageText.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            case R.id.img_back:
                // The back button matches the system back press: no result is set.
                finish();
                break;
            case R.id.txt_play_again:// 再玩一次
                finishWithResult();
                break;
            case R.id.txt_share_img:
                // The screenshot covers contentLayout, the whole content area.
                RedEnvelopDialogs.publishScreenshot(this, contentLayout);
                break;
        }
    }
}
