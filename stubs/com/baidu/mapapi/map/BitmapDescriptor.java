// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor): an icon for the map,
// from a resource id, a bitmap or a view (kept, so that the map view can show it).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {

    final int resourceId;
    Bitmap bitmap;
    View view;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public void recycle() {
        bitmap = null;
    }
}
