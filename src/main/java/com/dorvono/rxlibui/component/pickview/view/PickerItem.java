package com.dorvono.rxlibui.component.pickview.view;

/**
 * An item of a picker: the text it shows and the id it stands for.
 */
public interface PickerItem {
    String getText();

    String getId();
}
