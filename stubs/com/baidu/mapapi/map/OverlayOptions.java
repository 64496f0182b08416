// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.OverlayOptions): what BaiduMap.addOverlay
// turns into an overlay kept on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    Overlay createOverlay() {
        return new Overlay();
    }
}
