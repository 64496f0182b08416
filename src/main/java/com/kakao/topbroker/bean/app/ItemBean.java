/*
 * A picker entry pairing an id with display text. `getText` returns `value` and `getId` returns
 * `id`, both as set by the constructor.
 */
package com.kakao.topbroker.bean.app;

import com.dorvono.rxlibui.component.pickview.view.PickerItem;

public class ItemBean implements PickerItem {

    public String id;
    public String value;

    public ItemBean(String id, String value) {
        this.id = id;
        this.value = value;

    }

    @Override
    public String getText() {
        return value;
    }

    @Override
    public String getId() {
        return id;
    }
}
