/*
 * Bottom action-sheet dialog that starts a post in one of several ways: text, camera, gallery
 * pick, or one of two house-sharing flows. Each launch goes through the host activity's
 * startActivityForResult with request code 1, so the host's onActivityResult receives the outcome.
 * The topic flag, talk type and title are plain fields read only when a button is tapped, so
 * values set after construction but before the tap are what the launched screens get. setTopic
 * also hides the two house buttons and their divider for topic posts. On each attribute change the
 * window is re-pinned to the bottom at full width.
 */
package com.kakao.broplatform.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityHouseSelectShare;
import com.kakao.broplatform.activity.PublishTopicActivity;
import com.kakao.broplatform.enums.TopicType;
import com.kakao.broplatform.util.ConfigMe;
import com.telnono.main.baseplatform.activity.SelectImagesActivity;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;

public class FunctionDialog extends Dialog {

    private View mMenuView;
    private Button btn_take_photo, btn_pick_photo, btnPublishHome, btnFindHome;
    private Button btnCancel;
    /**
     * Read by the text and gallery handlers when they build their intents; when true, the
     * house-sharing buttons are hidden as well.
     */
    private boolean isTopic;
    ImageView ivLine;

    public boolean isTopic() {
        return isTopic;
    }

    /**
     * Toggles both house buttons and the divider together. It touches views found in the
     * constructor, so it only works on a constructed dialog.
     */
    public void setTopic(boolean topic) {
        isTopic = topic;
        if (isTopic) {
            btnPublishHome.setVisibility(View.GONE);
            btnFindHome.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);
        } else {
            btnPublishHome.setVisibility(View.VISIBLE);
            btnFindHome.setVisibility(View.VISIBLE);
            ivLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passed through unchanged as the "talkType" extra; it stays null if never set.
     */
    String talkType;

    public String getTalkType() {
        return talkType;
    }

    public void setTalkType(String talkType) {
        this.talkType = talkType;
    }

    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private Button btn_send_content;

    /**
     * Takes an Activity rather than a plain Context because every launching handler calls
     * startActivityForResult on it.
     */
    public FunctionDialog(final Activity context) {
        super(context, R.style.CustomDialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        mMenuView = inflater.inflate(R.layout.dialog_function, null);
        btn_send_content = (Button) mMenuView.findViewById(R.id.btn_send_content);
        btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
        btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
        btnPublishHome = (Button) mMenuView.findViewById(R.id.btnPublishHome);
        btnFindHome = (Button) mMenuView.findViewById(R.id.btnFindHome);
        btnCancel = (Button) mMenuView.findViewById(R.id.btnCancel);
        ivLine = (ImageView) mMenuView.findViewById(R.id.ivLine);

        btn_send_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a type-1 intent with the current topic flag, talk type and title. These
                // values are read at tap time, not when the listener was created.
                Intent intent = new Intent(context, PublishTopicActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("isTopic", isTopic);
                intent.putExtra("talkType", talkType);
                intent.putExtra("title", title);
                // All launching buttons here share request code 1, so the host cannot tell them
                // apart by request code alone.
                context.startActivityForResult(intent, 1);
                dismiss();
            }
        });


        btnPublishHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent(context, ActivityHouseSelectShare.class);
                // Both house buttons open the same screen and differ only in the topicType extra:
                // sale-and-rent-out here, buy-and-rent-in in the next handler.
                intent.putExtra("topicType", TopicType.TYPE_HOUSE_SALEANDRENTOUT);
                context.startActivityForResult(intent, 1);
                dismiss();

            }
        });

        btnFindHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent(context, ActivityHouseSelectShare.class);
                intent.putExtra("topicType", TopicType.TYPE_HOUSE_BUYANDRENTINT);
                context.startActivityForResult(intent, 1);
                dismiss();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        btn_take_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses before handing off to the camera helper. The text and house buttons do
                // the reverse: they start their activity first, then dismiss.
                dismiss();
                PhotoUtil.camera(context);
            }
        });

        btn_pick_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(context, SelectImagesActivity.class);
                // Caps the picker at the configured maximum photo count and passes the same topic,
                // talk type and title extras as the text post.
                intent.putExtra("maxPhoto", ConfigMe.maxPhoto);
                intent.putExtra("isTopic", isTopic);
                intent.putExtra("talkType", talkType);
                intent.putExtra("title", title);
                context.startActivityForResult(intent, 1);
            }
        });

        setContentView(mMenuView);
    }

    // Pins the dialog to the bottom of the screen at full width
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {

        // Uses the window's current attributes, not the argument, so bottom gravity, full width
        // and wrapped height win on every change.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.gravity = Gravity.BOTTOM;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        super.onWindowAttributesChanged(lp);
    }
}
