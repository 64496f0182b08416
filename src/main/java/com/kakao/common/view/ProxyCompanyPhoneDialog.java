/*
 * Bottom-sheet dialog that lists a company's phone numbers under its name. Tapping a row opens the
 * system dialer with that number filled in and dismisses the dialog. The phone list passed to the
 * constructor feeds both the adapter and the click handler, so a row position and a list index
 * must refer to the same entry.
 */
package com.kakao.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.building.ProxyCompanyPhoneBean;
import com.kakao.topbroker.control.main.adapter.ProxyCompanyPhoneAdapter;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.List;

public class ProxyCompanyPhoneDialog extends Dialog
{
    private TextView companyNameView;
    private TextView cancelView;
    private RecyclerView recyclerView;
    private ProxyCompanyPhoneAdapter adapter;
    View contentView;
    /**
     * Kept for starting the dialer from the item click.
     */
    private Context context;
    public ProxyCompanyPhoneDialog(@NonNull Context context, String companyName, List<ProxyCompanyPhoneBean> phones)
    {
        super(context, R.style.CustomDialog);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Slides in with the `AnimBottom` style; tapping outside or pressing back dismisses it.
        getWindow().setWindowAnimations(R.style.AnimBottom);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        contentView = inflater.inflate(R.layout.dialog_proxy_company_phone, null);

        companyNameView = (TextView) contentView.findViewById(R.id.tv_proxy_company_name);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        cancelView.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v){
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        companyNameView.setText(companyName);

        adapter = new ProxyCompanyPhoneAdapter(context);

        // Vertical linear list; the click listener is set before the data is loaded.
        new RecyclerBuild(recyclerView).setVerticalLinear(true).bindAdapter(adapter, true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position)
            {
                // The number is looked up in the constructor's list by row position, not read from
                // the adapter.
                ProxyCompanyPhoneBean bean = phones.get(position);
                // `ACTION_DIAL` only opens the dialer with the number prefilled as a `tel:` URI;
                // the user still has to place the call.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone())));
                dismiss();
            }
        });

        // Loaded from the same list the click handler indexes into, which keeps positions aligned.
        adapter.replaceAll(phones);
        setContentView(contentView);
    }

    /**
     * Ignores the passed parameters and edits the window's own attributes, so each change keeps
     * the sheet at the bottom, full width and content height.
     */
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        super.onWindowAttributesChanged(params);
    }
}
