/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists adapter items in a
 * RecyclerView. Builder inflates the content, wires click forwarding and the cancel settings, and
 * build returns the configured dialog. Item clicks report the dialog and the position to an
 * OnItemClickListener, so the caller decides whether to dismiss it.
 */
package com.kakao.club.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;

public class BottomListDialog extends Dialog {

    private Context context;

    protected BottomListDialog(Context context) {
        // Created only through Builder here, with the BottomDialogStyle theme.
        super(context, R.style.BottomDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Set after super.onCreate, once the window exists; the width is forced to the screen
        // width so the sheet spans the whole bottom edge.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = AbScreenUtil.getScreenWidth();
        window.setAttributes(lp);
    }

    public static class Builder {

        /**
         * Created once in the Builder constructor, so calling build again returns the same dialog
         * with new content.
         */
        private BottomListDialog dialog;

        private Context context;

        private CommonRecyclerviewAdapter adapter;

        private OnItemClickListener itemClickListener;

        private int minHeight;

        private boolean cancelable;

        private boolean canceledOnTouchOutside;

        private DialogInterface.OnCancelListener cancelListener;
        public Builder(Context context, CommonRecyclerviewAdapter adapter, int minHeight) {
            this.dialog = new BottomListDialog(context);
            this.context = context;
            this.adapter = adapter;
            this.cancelable = true;
            this.minHeight = minHeight;
            this.canceledOnTouchOutside = true;
        }

        public Builder setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public BottomListDialog build() {
            if (dialog == null) return null;
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_buttom_list, null);
            view.setMinimumWidth(AbScreenUtil.getScreenWidth());
            view.setMinimumHeight(minHeight);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            // Vertical list with white dividers sized by dip2px(15) and dip2px(10).
            RecyclerBuild recyclerBuild = new RecyclerBuild(recyclerView).setLinearLayout(true).setAdapter(adapter, true).setItemDivider(AbScreenUtil.dip2px(15.0f), AbScreenUtil.dip2px(10.0f), Color.WHITE);
            if (itemClickListener != null) {
                recyclerBuild.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {

                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        // Passes the dialog instead of the adapter, so the listener can dismiss it
                        // directly.
                        itemClickListener.onItemClick(dialog, position);
                    }

                });
            }
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            // The Builder has no setters for these flags, so both stay true.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(view);
            return dialog;
        }

    }

    public interface OnItemClickListener {

        void onItemClick(Dialog dialog, int position);

    }

}
