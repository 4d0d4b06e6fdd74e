/*
 * Holds one chosen or located place, with city, province, address, a target name and its latitude
 * and longitude, and is mutable through plain setters.
 */
package com.welnorex.gzny.model;

import java.io.Serializable;

/**
 * 定位或保存的城市信息，经 Bundle 传递
 */
public class CityInfoModel implements Serializable {

    /**
     * Every field is a String or a primitive, all serializable, so the object can be put in a
     * Bundle; a new field of a non-serializable type would make that fail at run time.
     */
    private String targetName;
    private String cityName;
    private String provinceName;
    private String address;
    /**
     * Unset coordinates read as 0.0, not null.
     */
    private double targetLat;
    private double targetLng;
    /**
     * 1 表示定位所得城市
     */
    private int isLocCity;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getTargetLat() {
        return targetLat;
    }

    public void setTargetLat(double targetLat) {
        this.targetLat = targetLat;
    }

    public double getTargetLng() {
        return targetLng;
    }

    public void setTargetLng(double targetLng) {
        this.targetLng = targetLng;
    }

    public int getIsLocCity() {
        return isLocCity;
    }

    public void setIsLocCity(int isLocCity) {
        this.isLocCity = isLocCity;
    }
}
