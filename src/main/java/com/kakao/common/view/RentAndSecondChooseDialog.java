/*
 * Bottom-sheet dialog with two choice buttons, `btn_rent` and `btn_second_house`, plus cancel.
 * Both choice buttons share the caller's listener, which must tell them apart by view; cancel only
 * dismisses.
 */
package com.kakao.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

public class RentAndSecondChooseDialog extends Dialog
{
    private Button rentButton, secondHouseButton, cancelButton;
    private View contentView;

    public RentAndSecondChooseDialog(Context context, View.OnClickListener listener)
    {
        super(context, R.style.CustomDialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Slides in with the `AnimBottom` style; tapping outside or pressing back dismisses it.
        getWindow().setWindowAnimations(R.style.AnimBottom);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        contentView = inflater.inflate(R.layout.dialog_rent_and_second_choose, null);
        secondHouseButton = (Button) contentView.findViewById(R.id.btn_second_house);
        rentButton = (Button) contentView.findViewById(R.id.btn_rent);
        cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        // Neither choice button dismisses the dialog itself; that is left to the caller's
        // listener.
        rentButton.setOnClickListener(listener);
        secondHouseButton.setOnClickListener(listener);

        setContentView(contentView);
    }

    /**
     * Ignores the passed parameters and edits the window's own attributes, so each change keeps
     * the sheet at the bottom, full width and content height.
     */
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params)
    {
        params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        super.onWindowAttributesChanged(params);
    }
}
