/*
 * Single-wheel popup for choosing one PickerItem, reporting its id and text on confirm. A
 * constructor stores the models and an initial selection, then setupViews binds the views from
 * getConView, sets the title and wires the buttons and wheel. setupData loads each model's text in
 * list order and positions the wheel. Scroll events and onPicked keep selectedId and selectedText
 * current until onClick dismisses, passing them to the listener first on confirm.
 */
package com.dorvono.rxlibui.component.pickview.commonpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pickview.timepick.LoopScrollListener;
import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.dorvono.rxlibui.component.pickview.view.PickerItem;
import com.dorvono.rxlibui.component.pickview.view.PickerView;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.telnono.main.baseplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的pop选中框
 */
public class CommonPickPopWinLoop<T extends PickerItem> extends BasePopWindow implements
        View.OnClickListener, PickerView.OnPickedListener {

    private OnPickCompletedListener listener;
    private String selectedId;
    private String selectedText;
    private Button btnCancel;
    private Button btnConfirm;
    private LoopView loopView;
    private View container;
    private View conView;
    private TextView titleView;
    private Context context;
    private List<T> models = null;
    private String title;

    public interface OnPickCompletedListener {
        void onPicked(String id, String name);
    }

    public CommonPickPopWinLoop(Context context, String currentText, List<T> models, OnPickCompletedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.models = models;
        this.selectedText = currentText;
        // With no models, setupViews is skipped, so the popup keeps its fields but never binds
        // views or wires listeners.
        if (!AbPreconditions.isNotEmpty(models)) {
            AbToast.show(R.string.sys_init_data_error);
            return;
        }

        // The caller passes text, so the id is found by matching text; an unmatched text gives ""
        // and the wheel starts on the first item.
        this.selectedId = findIdByText(currentText, models);
        setupViews();
    }

    public CommonPickPopWinLoop(Context context, List<T> models, OnPickCompletedListener listener, String title) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.models = models;
        this.title = title;
        this.selectedText = "";
        // An empty id matches no item in findPosition, so setupData starts the wheel on the first
        // model and selects it.
        this.selectedId = "";
        setupViews();
    }

    /**
     * Returns the id of the first model whose text equals text, or "" when none does, including
     * when text is null.
     */
    private String findIdByText(String text, List<T> models) {
        for (T model : models) {
            if (model.getText().equals(text)) {
                return model.getId();
            }
        }

        return "";
    }
    
    @Override
    protected View getConView(Context context) {

        // conView is assigned only here, and setupViews dereferences it, so this must have run
        // before either constructor calls setupViews.
        conView = LayoutInflater.from(context).inflate(R.layout.layout_common_picker_loop, null);
        return conView;
    }
    
    @SuppressLint("InflateParams")
    private void setupViews() {

        btnCancel = (Button) conView.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) conView.findViewById(R.id.btn_confirm);
        loopView = (LoopView) conView.findViewById(R.id.picker_common);
        titleView = (TextView) conView.findViewById(R.id.tv_title);
        container = conView.findViewById(R.id.container_picker);
        if (models == null) {
            AbToast.show("pop的model不能为空");
            return;
        }
        if (titleView != null && TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        conView.setOnClickListener(this);
        // pos is used as an index into models, which holds because setupData adds the texts in the
        // same order as models.
        loopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onScroll(int pos) {
                PickerItem item = models.get(pos);
                selectedText = item.getText();
                selectedId = item.getId();
            }
        });

        setupData();
    }

    private void setupData() {
        List<String> data = new ArrayList<>();
        List<PickerItem> list = new ArrayList<>();
        for (PickerItem item : models) {
            list.add(item);
            data.add(item.getText());
        }
        loopView.setDataList(data);
        int initialIndex = findPosition(list, selectedId);
        loopView.setInitPosition(initialIndex);
        // findPosition returns 0 both for a match on the first model and for no match, so either
        // way the first model becomes the selection; e.g. selectedId "" gives index 0 and
        // selection models[0].
        if (initialIndex == 0 && !models.isEmpty()) {
            selectedText = models.get(0).getText();
            selectedId = models.get(0).getId();
        }
    }

    private int findPosition(List<PickerItem> models, String id) {
        for (int i = 0; i < models.size(); i++) {
            if (id.equals(models.get(i).getId())) {
                return i;
            }
        }

        return 0;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A tap on the background view or on Cancel dismisses without a callback.
        if (v == conView || v == btnCancel) {
            dismiss();
        } else if (v == btnConfirm) {
            if (listener != null) {
                listener.onPicked(selectedId, selectedText);
            }
            dismiss();
        }
    }

    @Override
    public void onPicked(int id, PickerItem item) {
        selectedText = item.getText();
        selectedId = item.getId();
    }

}
