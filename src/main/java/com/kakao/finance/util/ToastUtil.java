/*
 * Shows a toast that uses one of three custom layouts instead of the default toast view. typeId
 * picks the layout and its text view, msg is written into that view, and setView attaches the
 * layout to the toast.
 */
package com.kakao.finance.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.finance.R;

/**
 * 描述：提示框升级  添加各种颜色
 */
public class ToastUtil {

    /**
     * typeId 取值 0,1,2,0为day，1为国旗，2为王
     * @param act
     * @param msg
     * @param typeId
     */
    public static void showMessage(Context act, String msg,int typeId){
        LayoutInflater li = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout =null;
        TextView text =null ;
        // typeId must be 0, 1 or 2, because only these cases assign layout and text. Type 0 uses
        // tv_day, while types 1 and 2 both use a view with id tishi.
        switch (typeId){
            case 0:
                layout = li.inflate(R.layout.toast_day, null);
                text = (TextView)layout.findViewById(R.id.tv_day);
                break;
            case 1:
                layout = li.inflate(R.layout.toast_guoqi, null);
                text = (TextView)layout.findViewById(R.id.tishi);
                break;
            case 2:
                layout = li.inflate(R.layout.toast_wang, null);
                text = (TextView)layout.findViewById(R.id.tishi);
                break;
        }
        text.setText(msg);
        // The empty text only serves to create the Toast, because setView below replaces its
        // default view.
        Toast toastt = Toast.makeText(act, "", 1000);

        // FILL_HORIZONTAL stretches the toast to the full screen width, with both offsets set to
        // zero.
        toastt.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
        toastt.setDuration(1000);
        toastt.setView(layout);

        toastt.show();
    }


}
