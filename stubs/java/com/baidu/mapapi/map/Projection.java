/** Stand-in for the Baidu map SDK's Projection (not served): screen pixels to coordinates on a Web Mercator map of 256 * 2^zoom pixels around the map's centre. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = 256 * Math.pow(2, status.zoom);
        double x = x(status.target.longitude) + (point.x - width / 2.0) / scale;
        double y = y(status.target.latitude) + (point.y - height / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    /** The zoom at which the box fills the map's width or height. */
    static float fitZoom(LatLngBounds b, int width, int height) {
        double dx = x(b.northeast.longitude) - x(b.southwest.longitude);
        double dy = y(b.southwest.latitude) - y(b.northeast.latitude);
        return (float) (Math.log(Math.min(width / (256 * dx), height / (256 * dy))) / Math.log(2));
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
