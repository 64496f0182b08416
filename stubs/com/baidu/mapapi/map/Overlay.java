// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Overlay): something kept on a BaiduMap
// until it is removed or the map is cleared. Only a marker shows (see MapView).
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {

    BaiduMap map;
    Bundle extraInfo;
    boolean visible = true;
    int zIndex;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (map != null) {
            map.changed();
        }
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
