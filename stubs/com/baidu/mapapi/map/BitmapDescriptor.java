// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor): an icon for the map,
// from a resource id or a bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final int resourceId;
    Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public void recycle() {
        bitmap = null;
    }
}
