// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView): a plain FrameLayout; no map is
// rendered. Like the SDK's view it holds the map surface (child 0) and the logo, an ImageView
// (child 1), which callers hide or remove. A tap on it goes to its BaiduMap. The map's visible
// markers show as their icons (the icon's view itself where it was made from one) at their points,
// and the info window above its point; a tap on a marker's icon goes to the map's marker listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final List<View> overlayViews = new ArrayList<View>();
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new ImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        map = new BaiduMap(this);
        post(new Runnable() {
            @Override
            public void run() {
                map.onLoaded();
            }
        });
    }

    /** Shows the visible markers and the info window over the surface, in place of those shown before. */
    void showOverlays(List<Overlay> overlays, InfoWindow infoWindow) {
        for (View shown : overlayViews) {
            removeView(shown);
        }
        overlayViews.clear();
        Projection projection = map.getProjection();
        for (Overlay overlay : overlays) {
            if (!(overlay instanceof Marker) || !overlay.visible || ((Marker) overlay).position == null
                    || ((Marker) overlay).icon == null) {
                continue;
            }
            final Marker marker = (Marker) overlay;
            View icon = marker.icon.view;
            if (icon == null) {
                ImageView image = new ImageView(getContext());
                if (marker.icon.bitmap != null) {
                    image.setImageBitmap(marker.icon.bitmap);
                } else {
                    image.setImageResource(marker.icon.resourceId);
                }
                icon = image;
            }
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.onMarkerTap(marker);
                }
            });
            place(icon, projection.toScreenLocation(marker.position), 0);
        }
        if (infoWindow != null && infoWindow.view != null && infoWindow.position != null) {
            place(infoWindow.view, projection.toScreenLocation(infoWindow.position), infoWindow.yOffset);
        }
    }

    /** A view with its bottom middle at the point (raised by the offset). */
    private void place(View view, Point point, int yOffset) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = point.x - view.getMeasuredWidth() / 2;
        params.topMargin = point.y - view.getMeasuredHeight() + yOffset;
        addView(view, params);
        overlayViews.add(view);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                map.changed();
            }
        });
    }

    public final BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    map.onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }
}
