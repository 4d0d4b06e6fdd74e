/** Stand-in for the Baidu map SDK's MapPoi (not served): a point of interest; a test makes one to tap it (BaiduMap.performMapPoiClick). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    private final LatLng position;

    public MapPoi(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
