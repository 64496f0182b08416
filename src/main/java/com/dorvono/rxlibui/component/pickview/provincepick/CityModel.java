/*
 * City entry for the province pickers, exposing its name as picker text ("" when null) and its id;
 * ProvinceModel holds lists of these.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import com.dorvono.rxlibui.component.pickview.view.PickerItem;

/**
 * 城市实体类
 */
public class CityModel implements PickerItem {
    public String id;
    public String name;


    @Override
    public String getText() {
        return name == null ? "" : name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name + "[" + id + "]";
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
