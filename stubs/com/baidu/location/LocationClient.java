// Stand-in for the Baidu location SDK (the phone's positioning; not served): takes its fix from
// Android's LocationManager and its city and address from the geocoding stand-in's places.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.geocode.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener updates = fix -> deliver(BDLocation.TypeGpsLocation, fix);
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Locates once, then with setLocationNotify goes on with a GPS fix each second until stop. */
    public void start() {
        requestLocation();
        if (option.locationNotify) {
            try {
                manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, updates, Looper.getMainLooper());
            } catch (SecurityException e) {
                // Without the permission only the first answer comes.
            }
        }
    }

    public void stop() {
        manager().removeUpdates(updates);
        handler.removeCallbacksAndMessages(null);
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Delivers one location to each listener, later on the main looper. */
    public int requestLocation() {
        LocationManager manager = manager();
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        int type = BDLocation.TypeGpsLocation;
        if (fix == null) {
            fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            type = BDLocation.TypeNetWorkLocation;
        }
        deliver(type, fix);
        return 0;
    }

    private void deliver(int type, Location fix) {
        BDLocation location;
        if (fix == null) {
            location = new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null, null);
        } else {
            Places.Place place = Places.nearest(fix.getLatitude(), fix.getLongitude());
            location = new BDLocation(type, fix.getLatitude(), fix.getLongitude(),
                    place == null ? null : place.city, place == null ? null : place.address());
        }
        handler.post(() -> {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
