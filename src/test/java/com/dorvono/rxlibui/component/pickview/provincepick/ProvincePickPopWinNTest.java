/*
 * Feeds ProvincePickPopWinN a province list the way its handler does and checks the result.
 * province builds models whose city ids are the province id, a dash and the city's index;
 * popupAtTangshan sets the popup's current place, sends the list as message 0x100 to a
 * ProvincePickPopWinNHandler that points at the popup, and runs the main looper so the message is
 * handled. The two tests then read the wheels and the confirm callback.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import android.app.Activity;
import android.os.Looper;

import com.dorvono.rxlibui.component.pickview.view.PickerView;
import com.telnono.main.baseplatform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProvincePickPopWinNTest {

    /**
     * For example, province("13", "河北省", "石家庄市", "唐山市") gives cities 13-0 and 13-1.
     */
    private static ProvinceModel province(String id, String name, String... cities) {
        ProvinceModel province = new ProvinceModel();
        province.setId(id);
        province.setName(name);
        for (int i = 0; i < cities.length; i++) {
            CityModel city = new CityModel();
            city.setId(id + "-" + i);
            city.setName(cities[i]);
            province.addCity(city);
        }
        return province;
    }

    /** A popup at Tangshan (Hebei 13, city 13-1), handed a list of two provinces. */
    private static ProvincePickPopWinN popupAtTangshan() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty anonymous subclass, adding nothing to the popup.
        ProvincePickPopWinN popup = new ProvincePickPopWinN(activity) {
        };
        // Set before the list arrives, since the wheels are expected to select from these ids when
        // they are filled.
        popup.provinceId = "13";
        popup.cityId = "13-1";
        ArrayList<ProvinceModel> provinces = new ArrayList<>();
        provinces.add(province("11", "北京市", "北京市"));
        provinces.add(province("13", "河北省", "石家庄市", "唐山市"));
        ProvincePickPopWinNHandler handler = new ProvincePickPopWinNHandler();
        handler.picker = popup;
        // Posted to the main looper, so nothing reaches the popup until the looper is idled on the
        // next line.
        handler.obtainMessage(0x100, provinces).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    /** The province list handed to the popup fills both wheels, the current province and city selected. */
    @Test
    public void theProvinceListFillsBothWheelsAtTheCurrentPlace() {
        ProvincePickPopWinN popup = popupAtTangshan();

        // Both wheels are read from the popup's content view after the list was handled.
        PickerView provincePicker = popup.getContentView().findViewById(R.id.picker_province);
        PickerView cityPicker = popup.getContentView().findViewById(R.id.picker_city);
        assertEquals("河北省", provincePicker.getSelectedPickerItem().getText());
        assertEquals("唐山市", cityPicker.getSelectedPickerItem().getText());
    }

    /** Confirm hands the listener the province and city the popup shows. */
    @Test
    public void confirmReportsTheShownAddress() {
        ProvincePickPopWinN popup = popupAtTangshan();
        final List<String> picked = new ArrayList<>();
        popup.setOnAddressPickCompletedListener(new ProvincePickPopWinN.OnAddressPickCompletedListener() {
            @Override
            public void onAddressPicked(String provinceName, String provinceId, String cityName, String cityId) {
                picked.addAll(Arrays.asList(provinceName, provinceId, cityName, cityId));
            }
        });

        // Clicking confirm is expected to call the listener with province name, province id, city
        // name and city id, in that order.
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();

        // The ids come from the current place set earlier: "13" and "13-1".
        assertEquals(Arrays.asList("河北省", "13", "唐山市", "13-1"), picked);
    }
}
