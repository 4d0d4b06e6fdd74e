/*
 * Lazily created singleton holding two map helpers: one turns off rotate and overlook gestures,
 * and the other builds a MapStatus from an optional zoom and centre and animates the map to it.
 * Double-checked locking on the volatile field keeps threads from creating two instances.
 */
package com.welnorex.gzny.tool.baidu;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图状态处理助手
 */

public final class MapStatusHelper {
	private static volatile MapStatusHelper instance = null;

	private MapStatusHelper() {

	}

	/**
	 * 获取对象实例
	 * 
	 * @return 工具实例
	 */
	public static MapStatusHelper getInstance() {
		if (instance == null) {
			synchronized (MapStatusHelper.class) {
				if (instance == null) {
					instance = new MapStatusHelper();
				}
			}
		}

		return instance;
	}

	public void disableGestures(BaiduMap map) {
		if (map != null) {
			map.getUiSettings().setRotateGesturesEnabled(false);
			map.getUiSettings().setOverlookingGesturesEnabled(false);
		}
	}

	// zoom为-1时不改变缩放级别，lat或lng为-360时不改变中心点
	public MapStatus animateTo(BaiduMap map, float zoom, double lat, double lng) {
		// The status is built even when the map is null and carries only the fields that were set.
		// For example, animateTo(map, -1, 30.5, 114.3) returns a status with only the target set,
		// and callers keep that object.
		MapStatus.Builder builder = new MapStatus.Builder();
		if (map != null) {
			Log.e("Level  getMapStatus == ", map.getMapStatus().zoom + "");
			Log.e("Level   == ", "" + zoom);
			if (zoom != -1) {
				builder.zoom(zoom);
			}
			if (lat != -360 && lng != -360) {
				builder.target(new LatLng(lat, lng));
			}

		}
		MapStatus mMapStatus = builder.build();
		if (map != null) {
			map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
		}
		return mMapStatus;
	}
}
