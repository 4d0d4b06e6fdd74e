/*
 * Lets the user pick a point on a Baidu map and sends it back to the screen that opened it.
 * initViews centers the map on the stored target location, or on the application's last latitude
 * and longitude. Map taps and POI taps overwrite latLng and start a reverse geocode;
 * geoCodeListener then fills address, district, city and province and shows the address. Submit
 * posts one of four event types, chosen by the "type" extra, through EventBus and closes the
 * screen. Resume, pause and destroy are passed on to the MapView.
 */
package com.welnorex.gzny.activity;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.event.AddressEvent;
import com.welnorex.gzny.event.RegionDetail;
import com.welnorex.gzny.event.RegionLocation;
import com.welnorex.gzny.event.RegionSnapshot;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class SelectAdrressActivity extends BaseActivity {
    /**
     * Holds the "type" intent extra naming the calling screen; on submit it selects which event
     * class is posted, and any other value, including null, posts nothing.
     */
    private String sourceType;
    private String address;
    /**
     * The point returned on submit: set once in initViews and replaced by every map or POI tap.
     */
    private LatLng latLng;
    private BaiduMap baiduMap;
    private int counter = 0;
    private LatLng clickedLatLng;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.map)
    MapView map;
    @Bind(R.id.address)
    TextView tvAddress;
    @Bind(R.id.submit)
    TextView submit;
    private LatLng southwest;
    /**
     * These start empty, so a submit before any reverse-geocode result sends an empty district.
     */
    private String district = "";
    private String city = "";
    private String province = "";
    private ReverseGeoCodeResult.AddressComponent addressComponent;
    /**
     * One listener instance is shared by every GeoCoder created per tap; only reverse-geocode
     * results are handled, and forward results are ignored.
     */
    OnGetGeoCoderResultListener geoCodeListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            address = result.getAddress();
            addressComponent = result.getAddressDetail();
            // When the result carries no address detail, district, city and province keep their
            // previous values, while the address text is still replaced.
            if (addressComponent != null) {
                district = addressComponent.district;
                province = addressComponent.province;
                city = addressComponent.city;
            }
            tvAddress.setText("" + address);
        }
    };

    @Override
    protected void initViews() {
        sourceType = getIntent().getStringExtra("type");
        // The GPS provider check only shows a warning toast; map setup continues either way.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //判断GPS是否正常启动
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ToastUtils.show(mContext, "未打开位置开关，可能导致定位失败或定位不准，请打开位置开关");
        }
        baiduMap = map.getMap();
        baiduMap.setOnMapClickListener(mapClickListener);
        // Starts from the application's stored address so that a submit without any tap still
        // carries an address.
        address = MyApplication.address;
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(11.0f);
        baiduMap.setMapStatus(msu);
        // Each coordinate is compared, as a string, with the printed form of Double.MIN_VALUE; the
        // target location is used only when neither latitude nor longitude prints as that value.
        if (!TextUtils.equals(MyApplication.locationInfo.getTargetLat() + "", "4.9E-324") && !TextUtils.equals(MyApplication.locationInfo.getTargetLng() + "", "4.9E-324")) {
            latLng = new LatLng(MyApplication.locationInfo.getTargetLat(), MyApplication.locationInfo.getTargetLng());
        } else {
            // Fallback: the application's own latitude and longitude, together with a toast asking
            // the user to check the location permission.
            latLng = new LatLng(MyApplication.latitude, MyApplication.longitude);
            ToastUtils.show(mContext, "请确认设置里本app的定位权限是否已打开");
        }
        LogUtils.e("LatLng", MyApplication.locationInfo.getTargetLat() + "," + MyApplication.locationInfo.getTargetLng());
        // Zoom level 11 is set first, and then the camera is animated to latLng, so the map opens
        // zoomed in on that point.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(update);
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Log.e("onMapLoaded", "onMapLoaded: " );
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_adrress);
        // ButterKnife.bind has to run before initViews, because initViews reads the map field. If
        // initViews throws, the error is only logged and the screen stays open, possibly with
        // latLng still null.
        ButterKnife.bind(this);
        try {
            initViews();
        } catch (Exception e) {
            Log.e("SelectAdrressActivity", "initViews failed", e);
        }
    }

    @OnClick({R.id.submit, R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
               finish();
                break;
            case R.id.submit:
                // latLng is null only when initViews failed before assigning it; in that case
                // submit shows the permission toast and keeps the screen open.
                if (latLng == null) {
                    ToastUtils.show(mContext, "请确认设置里本app的定位权限是否已打开");
                    break;
                }
                // Every branch posts the same four values (address, latitude and longitude as
                // strings, and district), but in a different event class, so only subscribers of
                // that class receive it. For example, latitude 23.1 is sent as "23.1".
                if (TextUtils.equals(sourceType, "CertificationApplicationFragment")) {
                    EventBus.getDefault().post(new RegionDetail(address, "" + latLng.latitude, "" + latLng.longitude, district));
                } else if (TextUtils.equals(sourceType, "IssuePublishActivity")) {
                    EventBus.getDefault().post(new RegionSnapshot(address, "" + latLng.latitude, "" + latLng.longitude, district));
                } else if (TextUtils.equals(sourceType, "AddCropsActivity")) {
                    EventBus.getDefault().post(new RegionLocation(address, "" + latLng.latitude, "" + latLng.longitude, district));
                } else if (TextUtils.equals(sourceType, "RoleAndLablesActivity")) {
                    EventBus.getDefault().post(new AddressEvent(address, "" + latLng.latitude, "" + latLng.longitude, district));
                }
                // The screen closes after submit even when no branch matched and nothing was
                // posted.
                finish();
                break;
        }
    }

    private BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.location3);
    BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {

        @Override
        public boolean onMapPoiClick(MapPoi poi) {
            latLng = poi.getPosition();
            GeoCoder mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(geoCodeListener);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            return false;
        }

        @Override
        public void onMapClick(LatLng point) {
            // A plain map tap geocodes the point and clears all overlays before adding one marker,
            // so at most one marker is shown. The marker uses the one-icon list with a grow
            // animation.
            latLng = point;
            GeoCoder mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(geoCodeListener);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
            baiduMap.clear();
            clickedLatLng = point;
            southwest = new LatLng(clickedLatLng.latitude, clickedLatLng.longitude);
            ArrayList<BitmapDescriptor> icons = new ArrayList<>();
            icons.add(locationIcon);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(point)
                    .icons(icons)
                    .zIndex(0)
                    .period(10)
                    .animateType(MarkerOptions.MarkerAnimateType.grow);

            BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.location3);
            MarkerOptions option = new MarkerOptions().position(point).icon(locationIcon);
            baiduMap.addOverlay(markerOptions);
        }
    };

    @Override
    public void onResume() {
        // Each lifecycle call is passed to the MapView before the superclass call.
        map.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        map.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        map.onDestroy();
        super.onDestroy();
    }
}
