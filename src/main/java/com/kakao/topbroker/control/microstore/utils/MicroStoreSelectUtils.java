/*
 * Process-wide singleton that tracks a selection limit, a running count and a list of
 * already-selected id and type pairs. canSelect refuses an entry already in that list, or any
 * entry once the count has reached maxSelectable, and shows a toast in both cases. Callers then
 * change the count through incrementSelectedCount or decrementSelectedCount, and each call posts a
 * BaseResponse on the default EventBus.
 */
package com.kakao.topbroker.control.microstore.utils;

import android.support.annotation.Nullable;

import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择楼盘小区辅助工具
 */
public class MicroStoreSelectUtils {
    private static MicroStoreSelectUtils instance;

    private int maxSelectable = 0;
    private int selectedCount = 0;
    private List<MicroStoreSelectModel> selectedModels;

    private MicroStoreSelectUtils() {
    }

    public static synchronized MicroStoreSelectUtils getInstance() {
        if (instance == null) {
            instance = new MicroStoreSelectUtils();
        }

        return instance;
    }

    /**
     * The count restarts at 0 no matter how many models are passed in. The list is kept by
     * reference, so reset later clears the caller's own list.
     */
    public void setSelection(int maxSelectable, @Nullable List<MicroStoreSelectModel> selectedModels) {
        this.selectedCount = 0;
        this.maxSelectable = maxSelectable;
        this.selectedModels = selectedModels;
    }

    /**
     * With maxSelectable back at 0, canSelect refuses every entry that is not already selected
     * until setSelection is called again.
     */
    public void reset() {
        selectedCount = 0;
        maxSelectable = 0;

        if (selectedModels != null) {
            selectedModels.clear();
            selectedModels = null;
        }
    }

    public boolean isSelected(long houseId, int type) {
        if (selectedModels != null) {
            for (MicroStoreSelectModel model : selectedModels) {
                if (model.matches(houseId, type)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * For example, with maxSelectable 3 and selectedCount 3, a new id fails the count check and
     * the limit toast shows 3. A preselected id is refused before the count is looked at.
     */
    public boolean canSelect(long houseId, int type) {
        if (isSelected(houseId, type)) {
            AbToast.show("该楼盘或者小区已被选择");
        } else if (selectedCount < maxSelectable) {
            return true;
        } else {
            AbToast.show( "最多可选择" + maxSelectable + "个!");
        }

        return false;
    }

    public void incrementSelectedCount() {
        selectedCount++;
        postSelectionChanged();
    }

    /**
     * The count never drops below 0, but the change event is posted even when it was already 0.
     */
    public void decrementSelectedCount() {
        if (selectedCount > 0) {
            selectedCount--;
        }

        postSelectionChanged();
    }

    /**
     * Static, so it can be posted without going through the instance; the what and cmd of the
     * event carry the same value.
     */
    public static void postSelectionChanged() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setWhat(60009);
        baseResponse.setCmd(60009);
        EventBus.getDefault().post(baseResponse);
    }

    public int getSelectedCount() {
        return selectedCount;
    }
}
