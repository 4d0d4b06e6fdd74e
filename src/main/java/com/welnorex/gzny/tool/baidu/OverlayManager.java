/*
 * Base class for map screens that draw custom markers inside the visible area of a Baidu MapView.
 * Every drawn frame stores the coordinates of the screen corners. updateMarkers passes a point
 * list to a new thread, and that thread's drawMarkers replaces all markers with those inside the
 * corner box. refresh(true) listens for map status changes and debounces them through
 * StatusDelayTask. Once the map has been still for about 1.35 s and isAvailable() agrees, the task
 * calls onMapStatusChanged on the main thread. onResume must run before drawing, because
 * drawMarkers stops whenever resumed is false.
 */
package com.welnorex.gzny.tool.baidu;

import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * 百度地图自定义标记的封装
 */
public abstract class OverlayManager
		implements BaiduMap.OnMapDrawFrameCallback, BaiduMap.OnMarkerClickListener, OnGetDistricSearchResultListener {
	private final int gridRows = 6;
	private final int gridColumns = 6;
	private LatLng topLeft;
	private LatLng topRight;
	private LatLng bottomLeft;
	private LatLng bottomRight;

	ArrayList<Marker> markers = new ArrayList<Marker>();
	private MapView mapView;
	private BaiduMap baiduMap;

	private boolean centered = false;

	private MapStatus mapStatus;
	/**
	 * Remaining debounce ticks of 135 ms each. The counter is reset to 10 when a status change
	 * finishes, so a waiting task ends 10 × 135 = 1350 ms after the last change.
	 */
	private int delayCounter = 10;

	private Point gridPoints[][] = new Point[gridRows][gridColumns];
	private DistrictSearch districtSearch;
	private boolean loading;
	private MarkerLoadThread markerThread;
	private ArrayList<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();

	private StatusDelayTask statusTask;
	private int screenWidth = 800;
	private int screenHeight = 1280;
	/**
	 * Starts false; until onResume sets it, drawMarkers removes the old markers but adds none.
	 */
	private boolean resumed = false;

	/**
	 * 创建实例
	 * 
	 * @param mapView
	 *            地图控件
	 * @param zoom
	 *            初始化缩放级别
	 * @param lat
	 *            初始化地图中心点纬度
	 * @param lng
	 *            初始化地图中心点经度
	 */
	public OverlayManager(MapView mapView, float zoom, double lat, double lng) {

		this.mapView = mapView;
		DisplayMetrics dm = mapView.getContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		baiduMap = mapView.getMap();
		baiduMap.setOnMapDrawFrameCallback(this);
		baiduMap.setOnMarkerClickListener(this);
		MapStatusHelper.getInstance().disableGestures(baiduMap);
		// The initial status comes from the constructor arguments; a zoom of -1 or a lat/lng of
		// -360 leaves that part of the map unchanged.
		mapStatus = MapStatusHelper.getInstance().animateTo(baiduMap, zoom, lat, lng);
		Log.e("level create", "" + mapStatus.zoom);

		districtSearch = DistrictSearch.newInstance();
		districtSearch.setOnDistrictSearchListener(this);

	}

	public BaiduMap getBaiduMap() {
		return baiduMap;
	}

	/**
	 * Only one delay task runs at a time. While loading is true, further calls do nothing, and the
	 * running task is lengthened only through delayCounter.
	 */
	private void startDelayTask() {
		if (!loading) {
			loading = true;
			if (statusTask != null) {
				statusTask.cancel(true);
				statusTask = null;
			}
			statusTask = new StatusDelayTask();
			statusTask.execute();
		}
	}

	private BaiduMap.OnMapStatusChangeListener statusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {
		}

		@Override
		public void onMapStatusChange(MapStatus arg0) {

		}

		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			Log.e("level onMapSt", "" + arg0.zoom);
			mapStatus = arg0;
			Log.e("level onMapSt end", "" + mapStatus.zoom);
			startDelayTask();
			// The counter is reset after startDelayTask, so a change that finishes while a task is
			// already waiting pushes its end back by a full 1350 ms.
			delayCounter = 10;
		}
	};

	/**
	 * true attaches the status listener and starts a delay task right away. If delayCounter is
	 * already 0 from an earlier wait, onMapStatusChanged follows without a pause. false only
	 * detaches the listener.
	 */
	public void refresh(boolean paramBoolean) {
		if (paramBoolean) {
			baiduMap.setOnMapStatusChangeListener(statusChangeListener);
			startDelayTask();
		} else {
			baiduMap.setOnMapStatusChangeListener(null);
		}
	}


	/**
	 * Each call interrupts the previous loader thread and starts a new one. drawMarkers is
	 * synchronized, so a new list is drawn only after the earlier draw has left the method.
	 */
	public void updateMarkers(ArrayList<MapMarker> points) {
		Log.e("tabTag1", "" + points.size());
		if (markerThread != null) {
			markerThread.interrupt();
			markerThread = null;
		}
		markerThread = new MarkerLoadThread(points);
		markerThread.start();
	}

	private class MarkerLoadThread extends Thread {
		private ArrayList<MapMarker> points;

		public MarkerLoadThread(ArrayList<MapMarker> points) {
			this.points = points;
		}

		@Override
		public void run() {
			drawMarkers(points);
		}
	}

	private class StatusDelayTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread and reads the shared counter on each tick, so resets
			// from the map listener lengthen the wait.
			while (delayCounter > 0) {
				SystemClock.sleep(135); // 预计1.35秒
				--delayCounter;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the main thread. loading is cleared even when isAvailable() is false, so the
			// next status change can start a new task.
			if (isAvailable()) {
				onMapStatusChanged(mapStatus);
			}
			loading = false;
		}
	}

	/**
	 * Runs on the loader thread. It first removes every earlier marker and recycles its bitmap, so
	 * the map shows only the latest list.
	 */
	private synchronized void drawMarkers(ArrayList<MapMarker> points) {
		try {

			for (Marker marker : markers) {
				if (marker != null) {
					marker.remove();
				}
			}
			markers.clear();

			for (BitmapDescriptor bitmapDescriptor : bitmapDescriptors) {
				if (bitmapDescriptor != null) {
					bitmapDescriptor.recycle();
				}
			}
			bitmapDescriptors.clear();

			// Before the first frame the corners are unknown, and a null or empty list means no
			// markers; either way the old markers stay removed.
			if (topLeft == null || bottomLeft == null || topRight == null || bottomRight == null || points == null
					|| points.size() == 0) {
				return;
			}

			// The minimum and maximum over all four corners give the visible box. For example,
			// corners spanning lng 113.9–114.1 and lat 22.4–22.6 accept a point at 114.0, 22.5.
			double maxLng = Math.max(Math.max(topLeft.longitude, bottomLeft.longitude),
					Math.max(topRight.longitude, bottomRight.longitude));
			double minLng = Math.min(Math.min(topLeft.longitude, bottomLeft.longitude),
					Math.min(topRight.longitude, bottomRight.longitude));
			double maxLat = Math.max(Math.max(topLeft.latitude, bottomLeft.latitude),
					Math.max(topRight.latitude, bottomRight.latitude));
			double minLat = Math.min(Math.min(topLeft.latitude, bottomLeft.latitude),
					Math.min(topRight.latitude, bottomRight.latitude));
			for (MapMarker point : points) {
				// onPause clears resumed, which ends drawing at the next point; markers already
				// added stay on the map.
				if (!resumed) {
					return;
				}
				// Points with either coordinate exactly 0 are skipped and never centre the map.
				if (point.latitude == 0 || point.longitude == 0)
					continue;
				// 以第一次显示的一个Marker作为定位屏幕视野的中心点
				if (!centered) {
					// The first valid point centres the map whether or not it is inside the box.
					// The flag is never cleared, so later lists do not move the map.
					centered = true;
					mapStatus = MapStatusHelper.getInstance().animateTo(baiduMap, -1, point.latitude, point.longitude);
					Log.e("Level  isCenter == ", mapStatus.zoom + "");
				}

				// The comparisons are strict, so points lying exactly on the box edge are not
				// drawn.
				if (maxLng > point.longitude && minLng < point.longitude && maxLat > point.latitude && minLat < point.latitude) {

					try {

					View markerView = getMarkerView(point, baiduMap.getMapStatus().zoom);
					if (markerView != null) {
						markerView.destroyDrawingCache();
					}

					BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
					bitmapDescriptors.add(bitmapDescriptor);

					MarkerOptions markerOptions = new MarkerOptions()
							.position(new LatLng(point.latitude, point.longitude)).icon(bitmapDescriptor).zIndex(8)
							.anchor(0.5f, 1.0f);
					Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
					// The point travels with the marker under the key data, so onMarkerClick can
					// hand it back to the subclass.
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", point);
					marker.setExtraInfo(bundle);
					markers.add(marker);

					}catch (Error e){
						e.printStackTrace();
					}catch(Exception e){
						e.printStackTrace();
					}


				}

			}

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void onMapDrawFrame(GL10 arg0, MapStatus status) {
		Projection projection = baiduMap.getProjection();
		if (baiduMap.getProjection() != null) {
			// On every frame, the screen corners in display pixels are converted to map
			// coordinates, keeping drawMarkers' box current.
			topLeft = projection.fromScreenLocation(new Point(0, 0));
			bottomLeft = projection.fromScreenLocation(new Point(0, screenHeight));
			topRight = projection.fromScreenLocation(new Point(screenWidth, 0));
			bottomRight = projection.fromScreenLocation(new Point(screenWidth, screenHeight));
		}
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Markers without a data entry are ignored; the method returns true for every click.
		Bundle bundle = arg0.getExtraInfo();
		if (bundle != null && bundle.containsKey("data")) {
			MapMarker point = (MapMarker) bundle.getSerializable("data");
			if (point != null) {
				onMarkerClick(point);
			}
		}
		return true;
	}

	@Override
	public void onGetDistrictResult(DistrictResult arg0) {
		// Every overlay, markers included, is removed before the result is checked, so even a
		// failed search leaves the map empty.
		baiduMap.clear();
		if (arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		List<List<LatLng>> districts = arg0.getPolylines();
		if (districts != null) {

			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (List<LatLng> list : districts) {
				PolylineOptions ooPolyline = new PolylineOptions().width(10).points(list).dottedLine(true)
						.color(0xAA3277DF);
				baiduMap.addOverlay(ooPolyline);

				// Each boundary is drawn twice: once as a dotted polyline, and once as a polygon
				// with fill colour 0 and a width-5 stroke of colour 0.
				PolygonOptions ooPolygon = new PolygonOptions().points(list).stroke(new Stroke(5, 0)).fillColor(0);
				baiduMap.addOverlay(ooPolygon);

				for (LatLng latLng : list) {
					builder.include(latLng);
				}
			}
		}
	}

	public void onPause() {
		resumed = false;
		// Clearing resumed makes a running drawMarkers return at its next point.
		if (markerThread != null) {
			markerThread.interrupt();
			markerThread = null;
		}
		mapView.onPause();
	}

	public void onResume() {
		resumed = true;
		mapView.onResume();
	}

	public void onDestroy() {
		baiduMap.clear();
		districtSearch.destroy();

		mapView.destroyDrawingCache();
		mapView.onDestroy();
	}

	protected abstract View getMarkerView(MapMarker point, float level);

	protected abstract void onMarkerClick(MapMarker point);

	protected abstract void onMapStatusChanged(MapStatus status);

	/**
	 * Checked on the main thread after the delay. false suppresses onMapStatusChanged.
	 */
	protected abstract boolean isAvailable();
}
