package com.dorvono.dorvono.component.flowlayout;

import java.util.List;

/**
 * The selected tags of a FlowTagLayout changed (positions, in order). onTagSelect and
 * onItemSelect are one call: an implementation may override either.
 */
public interface OnTagSelectListener {

    default void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
        onItemSelect(parent, selectedList);
    }

    default void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
    }
}
