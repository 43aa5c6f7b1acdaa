// Stand-in for the Baidu map SDK (a renderer, positioning and geocoding server; not served).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.BitmapFactory;

public class BitmapDescriptorFactory {
    static Context context;

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(context.getResources(), resourceId));
    }
}
