// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): the device's position is
// the one the system properties give: "location.latlng" ("latitude,longitude"), with the address
// parts "location.city", "location.address" (else the city), "location.province",
// "location.district", "location.street" and "location.streetNumber" when an address is asked
// for. Without a position it reports a failed location (TypeCriteriaException). Reports reach the
// registered listeners on the main thread after start or requestLocation, and every scanSpan ms
// (when 1000 or more) while the client runs, as the SDK's do.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(report);
        handler.post(report);
        return 0;
    }

    private BDLocation readLocation() {
        BDLocation location = new BDLocation();
        String latLng = System.getProperty("location.latlng");
        if (latLng == null) {
            return location;
        }
        String[] parts = latLng.split(",");
        try {
            location.setFix(BDLocation.TypeGpsLocation, Double.parseDouble(parts[0].trim()),
                    Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            return location;
        }
        if (option.isNeedAddress || "all".equals(option.addrType)) {
            String city = System.getProperty("location.city", "");
            location.setAddress(System.getProperty("location.address", city),
                    System.getProperty("location.province", ""), city,
                    System.getProperty("location.district", ""), System.getProperty("location.street", ""),
                    System.getProperty("location.streetNumber", ""));
        }
        return location;
    }
}
