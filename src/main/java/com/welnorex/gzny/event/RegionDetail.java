package com.welnorex.gzny.event;

//地区细节
public class RegionDetail {
    String address;
    String latitude;
    String longitude;
    String district;

    /**
     * Argument order is address, latitude, longitude, district. Unlike AddressEvent, all four values have
     * getters, and none are null-checked.
     */
    public RegionDetail(String address, String latitude, String longitude, String district){
        this.address=address;
        this.latitude=latitude;
        this.longitude=longitude;
        this.district=district;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

}
