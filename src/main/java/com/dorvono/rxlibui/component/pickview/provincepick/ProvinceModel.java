/*
 * Province entry for the address pickers that also owns its list of CityModel entries; the pickers
 * read cities through cityCount and getCity, which tolerate a list that was never created.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import com.dorvono.rxlibui.component.pickview.view.PickerItem;

import java.util.ArrayList;

/**
 * 省实体类
 */
public class ProvinceModel implements PickerItem {

    public String id;
    public String name;

    private ArrayList<CityModel> cities;

    public void addCity(CityModel city) {
        if (city == null) return;

        // The list is created on the first non-null city, so a province that never gets a city
        // keeps cities null.
        if (cities == null) {
            cities = new ArrayList<>();
        }

        cities.add(city);
    }

    public CityModel getCity(int index) {
        // Out-of-range indexes, and any index when there are no cities, return null instead of
        // throwing.
        if (index >= 0 && index < cityCount()) {
            return cities.get(index);
        }
        return null;
    }

    public ArrayList<CityModel> getCities() {
        return cities;
    }

    public int cityCount() {
        return cities == null ? 0 : cities.size();
    }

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
        return name + "[" + id + "][" + cityCount() + " cities]";
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setCities(ArrayList<CityModel> cities) {
        this.cities = cities;
    }

    public void setName(String name) {
        this.name = name;
    }
}
