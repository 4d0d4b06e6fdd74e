/*
 * Wraps a Baidu LocationClient that reports the device position as a CityInfoModel inside a
 * Message. The constructor registers the inner listener and applies the options, and start()
 * reapplies them and starts the client only when it is stopped. Each fix goes to
 * onReceiveLocation, is packed into a CityInfoModel and passed to deliverResult. deliverResult
 * hands a Bundle to the callback set by setLocationListener and then stops the client. Set the
 * listener before start(); otherwise results are dropped and the client keeps running.
 */
package com.welnorex.gzny.tool.baidu;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welnorex.gzny.model.CityInfoModel;

/**
 * 经纬度帮助类
 */
public class LocationService {

    public LocationClient locationClient = null;//定位SDK的核心类
    public ReceiveLocationListener locationListener = new ReceiveLocationListener();
    private LocationListener callback = null;
	public static String TAG = "LocTestDemo";
    public Vibrator vibrator;//震动
    /**
     * Scan span in milliseconds for setScanSpan: 5 * 1000 = 5000, so while the client runs a new
     * location is requested every five seconds.
     */
    private int time = 5 * 1000;//定位工具周期间隔


    /**
     * 实例化bmap工具类
     */
	public LocationService(Context context) {
        // The listener is registered and the options are set inside the constructor, so the first
        // start() already reports to ReceiveLocationListener.
        locationClient = new LocationClient(context);
        //注册监听函数
        locationClient.registerLocationListener(locationListener);
        configureOption();
	}

    public void setVibrator(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    /**
     * 设置监听
     */
    public void setLocationListener(LocationListener callback) {
        this.callback = callback;
    }


    /**
     * 设置参数
     */
    private void configureOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//设置使用gps
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setAddrType("all");//设置地址信息类型
        option.setScanSpan(this.time);//设置扫描间隔
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
    }

    /**
     * 启动定位工具
     */
    public void start() {
        // Start and stop work whether or not a vibrator has been set.
        //判断当前定位工具的工作状态
        if (!locationClient.isStarted()) {
            // Options are reapplied before each start; calling start() on a client that is already
            // running does nothing.
            configureOption();
            locationClient.start();
        }
    }
    /**
     * 终止定位工具
     */
    public void stop() {
        //判断当前定位工具的工作状态
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * 定位结果回调
     */
    private void deliverResult(boolean isSucceed, CityInfoModel cityInfoModel) {
        // Without a callback the result is discarded and the client is not stopped. The Bundle
        // always carries isSucceed, and location is added only on success.
        if (this.callback != null) {
            Bundle bundle = new Bundle();

            if (isSucceed) {
                bundle.putSerializable("location", cityInfoModel);
                bundle.putBoolean("isSucceed", isSucceed);
            }else{
                bundle.putBoolean("isSucceed", isSucceed);
            }
            Message msg = new Message();
            msg.setData(bundle);
            // The callback runs synchronously on the thread that delivered the location.
            // Afterwards the client is stopped, so one start() yields one delivered result.
            this.callback.onReceive(msg);
            //反馈结束之后触发停止动作
            stop();
        }
    }

    /**
     * 定位数据监听类
     */
    public class ReceiveLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //定位数据包装
            CityInfoModel cityInfoModel = new CityInfoModel();

            // A null location is reported as a failure with both coordinates set to 361, which is
            // outside any valid latitude or longitude.
            if (location == null) {
                cityInfoModel.setTargetLat(361);
                cityInfoModel.setTargetLng(361);
                deliverResult(false, cityInfoModel);
                return;
            }

            cityInfoModel.setTargetLat(location.getLatitude());
            cityInfoModel.setTargetLng(location.getLongitude());
            cityInfoModel.setIsLocCity(1);

            // Address, province and city are filled only for network-based fixes; other fix types
            // deliver just the coordinates and isLocCity.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                String addr = location.getAddrStr();
                if (addr != null && location.getCountry() != null) {
                    // Removes the country name wherever it appears; for example, country 中国 and
                    // address 中国北京市 give 北京市.
                    addr = addr.replace(location.getCountry(), "");//把国家从返回的地址里移除
                }
                cityInfoModel.setAddress(addr);
                cityInfoModel.setProvinceName(location.getProvince());
                cityInfoModel.setCityName(location.getCity());
            }

            deliverResult(true, cityInfoModel);
        }
    }

    /**
     * 事件反馈接口
     */
    public interface LocationListener {
        void onReceive(Message msg);
    }

}
