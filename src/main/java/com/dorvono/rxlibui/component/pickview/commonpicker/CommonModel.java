/*
 * Simple picker entry holding a display name and an id; pickers read the label through getText and
 * report the choice through getId.
 */
package com.dorvono.rxlibui.component.pickview.commonpicker;

import com.dorvono.rxlibui.component.pickview.view.PickerItem;

public class CommonModel implements PickerItem {
    public String id;
    public String name;

    public CommonModel() {
    }

    public CommonModel(String name, String id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getText() {
        return name == null ? "" : name;
    }

    @Override
    public String toString() {
        return name + "[" + id + "]";
    }
}
