/*
 * Builds pop-up dialogs from two layouts: mydialog for copy and report actions, and
 * update_remark_dialog for editing a broker's remark. Each method inflates its layout, creates an
 * AlertDialog with the selectorDialog style, shows it, and only then installs the inflated view.
 * It then wires clicks: the view with id lv just dismisses, and each action view either runs
 * built-in code and dismisses or hands off to a caller's listener. Each method returns the showing
 * dialog so the caller can close it from its own listener.
 */
package com.kakao.club.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityEditAlias;
import com.kakao.club.vo.broker.BrokerInfo;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ToastUtils;

public class DialogUtil {

    /**
     * The report view gets clickListener directly, and nothing here dismisses the dialog on that
     * click, so the listener must close it through the returned dialog.
     */
    public static Dialog showCopyReportDialog(final Context context, final String text,final View.OnClickListener clickListener){
        RelativeLayout lv= (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mydialog, null);
        final Dialog dialog=new AlertDialog.Builder(context, R.style.selectorDialog).create();
        // AlertDialog builds its own content during show(), so the window's content view is
        // replaced only after show(); a view set before it would be overwritten.
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.getWindow().setContentView(lv);
        // In this variant the delete row is hidden and the report row shown; showCopyDialog hides
        // the report view instead.
        lv.findViewById(R.id.lvDelete).setVisibility(View.GONE);
        lv.findViewById(R.id.lvReport).setVisibility(View.VISIBLE);
        lv.findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // setText replaces whatever plain text was on the clipboard before the toast and
                // the dismiss.
                clipboardManager.setText(text);
                ToastUtils.show(context, R.string.has_been_copied);
                dialog.dismiss();
            }
        });
        lv.findViewById(R.id.tvReport).setOnClickListener(clickListener);
        // Tapping the view with id lv only closes the dialog; no caller listener is told.
        lv.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        return dialog;


    }

    /**
     * Shows text on the copy view itself and sends its click straight to clickListener. Unlike
     * showCopyReportDialog, nothing is copied here, and the caller decides both what a tap does
     * and when to dismiss.
     */
    public static Dialog showCopyDialog(final Context context, final String text, final View.OnClickListener clickListener){
        RelativeLayout lv= (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mydialog, null);
        final Dialog dialog=new AlertDialog.Builder(context, R.style.selectorDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        // Dialog.setContentView targets the same window as getWindow().setContentView in the other
        // methods, and it too runs after show().
        dialog.setContentView(lv);
        lv.findViewById(R.id.lvDelete).setVisibility(View.GONE);
        lv.findViewById(R.id.tvReport).setVisibility(View.GONE);
        TextView tv = (TextView) lv.findViewById(R.id.tvCopy);
        tv.setText(text);
        tv.setOnClickListener(clickListener);
        lv.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * context must be an Activity, because the click casts it to Activity to start
     * ActivityEditAlias for a result. Any other Context throws ClassCastException at tap time,
     * after the dialog is already showing.
     */
    public static Dialog showUpdateRemarkDialog(final Context context, final BrokerInfo brokerInfo, final int position){
        RelativeLayout lv= (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.update_remark_dialog, null);
        final Dialog dialog=new AlertDialog.Builder(context, R.style.selectorDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.getWindow().setContentView(lv);
        lv.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        lv.findViewById(R.id.tvUpdateRemark).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context,ActivityEditAlias.class);
                // position passes through unchanged; the keys position, targetBrokerId and
                // targetBrokerName must match what ActivityEditAlias reads.
                intent.putExtra("position",position);
                intent.putExtra("targetBrokerId",brokerInfo.getBrokerId());
                // The alias wins whenever it has text. For example, if StringUtil.isNullText
                // reports the alias empty and the name is "N1", then "N1" is sent; an alias of
                // "A1" sends "A1" whatever the name is.
                if (StringUtil.isNullText(brokerInfo.getAliasName())){
                    intent.putExtra("targetBrokerName",brokerInfo.getName());
                } else {
                    intent.putExtra("targetBrokerName",brokerInfo.getAliasName());
                }
                // Request code 1 is fixed, and the dialog is dismissed only after the launch call
                // returns.
                ActivityManagerUtils.getInstance().startActivityForResult((Activity) context,intent,1);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Same dialog as showUpdateRemarkDialog, but it takes the id and names as plain strings
     * captured when the dialog is built, so callers without a BrokerInfo can use it. The same
     * Activity requirement on context holds.
     */
    public static Dialog showUpdateRemarkWithNamesDialog(final Context context, final String brokerId, final String name, final String aliasName, final int position){
        RelativeLayout lv= (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.update_remark_dialog, null);
        final Dialog dialog=new AlertDialog.Builder(context, R.style.selectorDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.getWindow().setContentView(lv);
        lv.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        lv.findViewById(R.id.tvUpdateRemark).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context,ActivityEditAlias.class);
                intent.putExtra("position",position);
                intent.putExtra("targetBrokerId",brokerId);
                // Same alias-first choice as above: name is sent only when StringUtil.isNullText
                // reports aliasName empty.
                if (StringUtil.isNullText(aliasName)){
                    intent.putExtra("targetBrokerName",name);
                } else {
                    intent.putExtra("targetBrokerName",aliasName);
                }
                ActivityManagerUtils.getInstance().startActivityForResult((Activity) context,intent,1);
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
