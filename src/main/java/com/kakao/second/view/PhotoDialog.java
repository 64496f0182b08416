/*
 * A dialog that appears at the bottom of the screen with take photo, pick photo and cancel
 * buttons. Cancel only dismisses the dialog. The two photo buttons go to the caller's listener,
 * which tells them apart by view id. Window placement is forced again on every attribute change
 * rather than once at construction.
 */
package com.kakao.second.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

public class PhotoDialog extends Dialog {
    private Button takePhotoButton, pickPhotoButton, cancelButton;
    private View contentView;

    public PhotoDialog(Activity context, View.OnClickListener clickListener) {
        super(context, R.style.CustomDialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        getWindow().setWindowAnimations(R.style.AnimBottom);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Inflated without a parent, so the root's layout attributes are ignored; the window size
        // comes from onWindowAttributesChanged instead.
        contentView=inflater.inflate(R.layout.dialog_photo, null);
        takePhotoButton = (Button) contentView.findViewById(R.id.btn_take_photo);
        pickPhotoButton = (Button) contentView.findViewById(R.id.btn_pick_photo);
        cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        // Both photo buttons share one listener, and nothing here dismisses the dialog for them,
        // so the listener has to dismiss it itself.
        pickPhotoButton.setOnClickListener(clickListener);
        takePhotoButton.setOnClickListener(clickListener);
        setContentView(contentView);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        // The incoming params are replaced by the window's own attributes, so each change
        // re-forces bottom gravity, full width and wrapped height.
        params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.onWindowAttributesChanged(params);
    }

}
