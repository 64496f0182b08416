// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.CircleOptions): a circle overlay (only
// declared by the callers).
package com.baidu.mapapi.map;

public final class CircleOptions extends OverlayOptions {
}
