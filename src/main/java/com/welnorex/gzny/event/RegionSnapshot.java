package com.welnorex.gzny.event;

public class RegionSnapshot {
    String address;
    String latitude;
    String longitude;
    String district;

    /**
     * Same four-part shape as RegionDetail, in the order address, latitude, longitude, district. Every
     * part has a getter and is stored without any check.
     */
    public RegionSnapshot(String address, String latitude, String longitude, String district){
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
