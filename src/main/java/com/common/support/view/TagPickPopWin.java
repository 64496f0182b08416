/*
 * Popup that shows a list of CommonModel items as multi-select tags, marks the ones whose ids
 * match the passed selection, and on confirm hands the chosen models to a listener. getConView
 * inflates the layout into contentView, initViews wires the buttons and fills the HouseTagAdapter,
 * and the FlowTagLayout keeps the adapter's selected positions current. onClick turns those
 * positions back into models by indexing into models, so models and the adapter's data must stay
 * in the same order.
 */
package com.common.support.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.house.adapter.HouseTagAdapter;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.flowlayout.OnTagSelectListener;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.view.PickerItem;
import com.dorvono.rxlibui.component.pickview.view.PickerView;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

import java.util.LinkedList;
import java.util.List;

public class TagPickPopWin extends BasePopWindow implements View.OnClickListener, PickerView.OnPickedListener {

    /**
     * Items shown as tags; adapter positions are indexes into this list.
     */
    private List<CommonModel> models;

    private OnPickCompletedListener completedListener;
    private Context context;

    private FlowTagLayout tagLayout;
    private TextView titleView;
    private TextView chooseNumView;
    private HouseTagAdapter adapter;
    private String title;
    private View contentView;
    private Button cancelButton;
    private Button confirmButton;
    private View pickerContainer;
    /**
     * Replaced by the constructor argument; only its ids are used, to preselect tags.
     */
    private List<CommonModel> selectedModels = new LinkedList();

    public TagPickPopWin(Context context, List<CommonModel> selectedModels, List<CommonModel> models,
                         OnPickCompletedListener completedListener) {
        super(context);
        this.context = context;
        this.completedListener = completedListener;
        this.models = models;
        this.selectedModels = selectedModels;
        // With null or empty models nothing is wired: the buttons get no listeners and only a
        // toast is shown.
        if (AbPreconditions.isNotEmpty(models)) {
            initViews();
        } else {
            AbToast.show(R.string.sys_init_data_error);
        }
    }

    @Override
    public void onPicked(int itemIndex, PickerItem item) {

    }

    @Override
    protected View getConView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_tag_picker, null);
        return this.contentView;
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        chooseNumView = (TextView) contentView.findViewById(R.id.tv_choose_num);
        tagLayout = (FlowTagLayout) contentView.findViewById(R.id.mFlowTagLayout);
        pickerContainer = contentView.findViewById(R.id.container_picker);

        if (models == null) {
            AbToast.show("pop的model不能为空");
            return;
        }

        // The title is applied only when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        contentView.setOnClickListener(this);


        List<Integer> selectedIndexs = new LinkedList<>();

        // Matches by id, so the passed objects need not be the same instances. Each match adds the
        // index that indexOf returns for the first equal item, and a model selected twice gives a
        // duplicate index.
        if (AbPreconditions.isNotEmpty(selectedModels)) {
            for (CommonModel selectedModel : selectedModels) {
                for (CommonModel model : models) {
                    if (TextUtils.equals(model.getId(), selectedModel.getId()))
                        selectedIndexs.add(models.indexOf(model));
                }
            }
        }

        adapter = new HouseTagAdapter(context, R.layout.tag_building_item);

        // 多选模式
        tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        tagLayout.setAdapter(adapter);
        tagLayout.setMaxSelect(10);

        // Keeps the adapter's selected positions in step with taps, because onClick reads the
        // selection from the adapter, not from the layout.
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                adapter.setSelectedPositions(selectedList);
            }
        });

        // Preselection is set before replaceAll gives the adapter its data; with no match the
        // adapter keeps its default selection.
        if (selectedIndexs.size() > 0) adapter.setSelectedPositions(selectedIndexs);
        adapter.replaceAll(models);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Tapping the root view or cancel closes without calling the listener.
        if (v == contentView || v == cancelButton) {
            dismiss();
        } else if (v == confirmButton) {
            List<CommonModel> selectedModels;

            // The listener gets a new list, empty when nothing is checked; the popup closes
            // whether or not a listener was set.
            if (completedListener != null) {
                selectedModels = new LinkedList<>();
                if (AbPreconditions.isNotEmpty(adapter.getSelectedPositions())) {
                    for (int index : adapter.getSelectedPositions()) {
                        // Each selected position maps back to the model at the same index, e.g.
                        // positions [0, 2] give models 0 and 2.
                        selectedModels.add(models.get(index));
                    }
                }
                completedListener.onPickCompleted(selectedModels);
            }
            dismiss();
        }
    }

    /**
     * 选择回调
     */
    public interface OnPickCompletedListener {
        /**
         * The result follows the order of the adapter's selected positions.
         */
        public void onPickCompleted(List<CommonModel> result);
    }
}
