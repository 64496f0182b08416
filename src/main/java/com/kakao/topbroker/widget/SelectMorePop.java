/*
 * Popup of filter tag groups with a clear button and an OK button, shown below an anchor and
 * stretched to the screen bottom. The constructor deep-copies the caller's filter list through
 * Java serialization. initView then finds the views in the layout inflated by getConView and loads
 * the copy into a SelectTagAdapter. Clearing resets every adapter item in place, while OK hands
 * the adapter's current list to the CallBack and dismisses. Because the adapter holds copies,
 * edits made in the popup reach the caller only through that callback.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.building.SelectFilterBean;
import com.kakao.topbroker.control.main.adapter.SelectTagAdapter;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 选择器
 */

public class SelectMorePop extends BasePopWindow implements View.OnClickListener {
    private static final int ROW = 3;
    private View mRootView;
    private TextView tvCleanSelect, tvOk;
    private RecyclerView recyclerView;
    private LinearLayout llType;
    private SelectTagAdapter adapterType;
    private Context context;
    List<SelectFilterBean> beanList;
    private CallBack callBack;

    public SelectMorePop(Context context, List<SelectFilterBean> beanList, @NonNull CallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        // If serialization fails, the stack trace is printed and beanList stays null, which is
        // then what replaceAll receives.
        try {
            this.beanList = deepCopy(beanList);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        initView();
    }

    /**
     * Runs after super(context) and relies on mRootView having been set by getConView, since every
     * findViewById here reads that view.
     */
    private void initView() {
        setBackgroundDrawable(null);
        adapterType = new SelectTagAdapter(context);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycle_view);
        tvCleanSelect = (TextView) mRootView.findViewById(R.id.tv_clean_select);
        tvOk = (TextView) mRootView.findViewById(R.id.tv_ok);
        tvCleanSelect.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapterType, true);
        adapterType.replaceAll(this.beanList);
    }

    @Override
    protected View getConView(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.include_item_select_more, null);
        return mRootView;
    }

    public void showPop(View view, int posititon) {
        showAsDropDown(view);
    }

    @Override
    public void showAsDropDown(View locationView) {
        Rect visiableRect = new Rect();
        locationView.getGlobalVisibleRect(visiableRect);
        setHeight(locationView.getResources().getDisplayMetrics().heightPixels - visiableRect.bottom);
        super.showAsDropDown(locationView);
        VdsAgent.showAsDropDown(this, locationView);
    }

    /**
     * Writes the whole list to an in-memory byte stream and reads it back, which yields new
     * element objects. Every element and everything it references must be Serializable, or
     * writeObject throws NotSerializableException, an IOException.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    public interface CallBack {
        void success(@Nullable List<SelectFilterBean> filters);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clear calls clear on each adapter item and redraws, but leaves the popup open so the
        // user can pick again.
        if (v.getId() == R.id.tv_clean_select) {
            if (adapterType != null) {
                for (int i = 0; i < adapterType.getItemCount(); i++) {
                    adapterType.getItem(i).clear();
                }
                adapterType.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.tv_ok) {
            if (callBack != null && adapterType != null) {
                // Passes the adapter's list, meaning the edited deep copies and not the list given
                // to the constructor.
                callBack.success(adapterType.getDatas());
            }
            dismiss();
        }
    }

}
