package com.welnorex.gzny.event;

public class RegionSnapshot {
    String address;
    String province;
    String city;
    String district;

    /**
     * Same four-part shape as RegionDetail, in the order address, province, city, district. Every
     * part has a getter and is stored without any check.
     */
    public RegionSnapshot(String address, String province, String city, String district){
        this.address=address;
        this.province=province;
        this.city=city;
        this.district=district;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }


}
