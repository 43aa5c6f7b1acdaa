// Stand-in for the Baidu map SDK (a renderer, positioning and geocoding server; not served).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
