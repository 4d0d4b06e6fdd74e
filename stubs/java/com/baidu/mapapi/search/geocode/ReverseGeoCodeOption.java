/** Stand-in for the Baidu search SDK's ReverseGeoCodeOption (not served): the point asked about; the stand-in GeoCoder answers with what a test handed it. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    public ReverseGeoCodeOption location(LatLng location) {
        return this;
    }
}
