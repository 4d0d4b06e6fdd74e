package com.welnorex.gzny.event;

//地区细节
public class RegionDetail {
    String address;
    String province;
    String city;
    String district;

    /**
     * Argument order is address, province, city, district. Unlike RegionInfo, all four values have
     * getters, and none are null-checked.
     */
    public RegionDetail(String address, String province, String city, String district){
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
