/*
 * Two-wheel popup for choosing a province and one of its cities, reporting both names and ids on
 * confirm. getConView inflates the layout and wires the buttons. The package-private provinces,
 * provinceId and cityId are set from outside, as ProvincePickPopWinNHandler does, and
 * updateProvinces then fills the province wheel and, through updateCities, the city wheel.
 * onPicked keeps the four selection fields current as the wheels change, and onClick dismisses,
 * passing them to the listener first on confirm.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.pickview.view.PickerItem;
import com.dorvono.rxlibui.component.pickview.view.PickerView;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.telnono.main.baseplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选中框
 */
public class ProvincePickPopWinN extends BasePopWindow implements
        View.OnClickListener, PickerView.OnPickedListener {

    private OnAddressPickCompletedListener listener;
    /**
     * Package-private so the handler can read it; null until assigned here or by other code in the
     * package.
     */
    String provinceId;
    private String provinceName;
    String cityId;
    private String cityName;
    private Button btnCancel;
    private Button btnConfirm;
    private PickerView provincePicker;
    private PickerView cityPicker;
    private View conView;
    private boolean initialized;
    List<ProvinceModel> provinces;

    public interface OnAddressPickCompletedListener {
        void onAddressPicked(String provinceName, String provinceId, String cityName, String cityId);
    }

    @Override
    protected View getConView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        conView = inflater.inflate(R.layout.layout_province_picker, null);
        provincePicker = (PickerView) conView.findViewById(R.id.picker_province);
        cityPicker = (PickerView) conView.findViewById(R.id.picker_city);
        btnCancel = (Button) conView.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) conView.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        conView.setOnClickListener(this);
        return conView;
    }

    void updateProvinces(String proId, String cityId) {
        // !initialized short-circuits, so the first call rebuilds even while provinceId is still
        // null; afterwards the wheels are rebuilt only when proId differs from the current
        // province.
        if (!initialized || !this.provinceId.equals(proId)) {
            int position = 0;
            int foundIndex = -1;
            int proCount = provinceCount();
            List<PickerItem> data = new ArrayList<>();

            for (int i = 0; i < proCount; i++) {
                ProvinceModel pro = this.provinces.get(i);
                if (pro == null) continue;

                data.add(pro);
                if (pro.id.equals(proId)) {
                    this.provinceId = pro.id;
                    this.provinceName = pro.name;
                    updateCities(pro, cityId);
                    foundIndex = i; // save position for init selected city
                }
            }

            // No province matched proId: the first province is selected and its cities are loaded
            // with an empty id, which falls back to its first city.
            if (foundIndex == -1) {
                ProvinceModel pro = this.provinces.get(0);
                if (pro != null) {
                    this.provinceId = pro.id;
                    this.provinceName = pro.name;
                }
                updateCities(pro, "");
            } else {
                position = foundIndex;
            }

            this.provincePicker.setData(data);
            this.provincePicker.setSelected(position);
        }
        initialized = true;
    }

    private void updateCities(ProvinceModel pro, String cityId) {
        if (pro == null) return;

        int cityCount = pro.cityCount();
        List<PickerItem> cities = new ArrayList<>();
        int position = 0;
        int foundIndex = -1;
        for (int i = 0; i < cityCount; i++) {
            CityModel city = pro.getCity(i);
            if (city == null) continue;

            cities.add(city);
            if (city.id.equals(cityId)) {
                this.cityId = city.id;
                this.cityName = city.name;
                foundIndex = i;
            }
        }

        // When cityId matches no city, the first city becomes the selection and the wheel stays at
        // position 0; with no cities, cityId and cityName keep their previous values.
        if (foundIndex == -1) {
            if (AbPreconditions.isNotEmpty(pro.getCities())) {
                CityModel city = pro.getCity(0);
                this.cityId = city.id;
                this.cityName = city.name;
            }
        } else {
            position = foundIndex;
        }

        this.cityPicker.setData(cities);
        this.cityPicker.setSelected(position);
    }

    private int provinceCount() {
        return this.provinces == null ? 0 : this.provinces.size();
    }

    @Override
    public void onPicked(int id, PickerItem item) {
        // The casts tie id 1 to the province wheel and id 2 to the city wheel; other ids are
        // ignored.
        switch (id) {
            case 1:
                ProvinceModel province = (ProvinceModel) item;
                this.provinceId = province.id;
                this.provinceName = province.name;
                // The old cityId is passed on, so it is kept only if the new province has a city
                // with that id; otherwise updateCities selects the new province's first city.
                updateCities(province, this.cityId);
                break;
            case 2:
                CityModel city = (CityModel) item;
                this.cityId = city.id;
                this.cityName = city.name;
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A tap on the background view or on Cancel dismisses without reporting.
        if (v == conView || v == btnCancel) {
            dismiss();
        } else if (v == btnConfirm) {
            if (listener != null) {
                listener.onAddressPicked(this.provinceName, this.provinceId, this.cityName, this.cityId);
            }
            dismiss();
        }
    }

    /**
     * The listener is not a constructor argument; it is supplied afterwards through
     * setOnAddressPickCompletedListener.
     */
    protected ProvincePickPopWinN(Context context) {
        super(context);
    }

    public void setOnAddressPickCompletedListener(OnAddressPickCompletedListener listener) {
        this.listener = listener;
    }

}
