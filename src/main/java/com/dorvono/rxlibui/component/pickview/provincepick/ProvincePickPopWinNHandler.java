/*
 * Handles message 0x100 on the handler's looper by installing the message's province list on
 * picker and rebuilding its wheels from the picker's current province and city ids.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class ProvincePickPopWinNHandler extends Handler {

    ProvincePickPopWinN picker;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0x100) {
            this.picker.provinces = (ArrayList<ProvinceModel>) msg.obj;
            this.picker.updateProvinces(this.picker.provinceId, this.picker.cityId);
        }
    }
}
