package com.dorvono.dorvono.component.flowlayout;

import android.view.View;

/**
 * A click on a tag of a FlowTagLayout. onTagClick and onItemClick are one call: an
 * implementation may override either.
 */
public interface OnTagClickListener {

    default void onTagClick(FlowTagLayout parent, View view, int position) {
        onItemClick(parent, view, position);
    }

    default void onItemClick(FlowTagLayout parent, View view, int position) {
    }
}
