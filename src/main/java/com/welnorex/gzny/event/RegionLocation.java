/*
 * Holds an address with its province, city and district, set once by the constructor and returned
 * by four getters.
 */
package com.welnorex.gzny.event;

public class RegionLocation {
    String address;
    String province;
    String city;
    String district;

    /**
     * Arguments come in the order address, province, city, district, the same order as
     * AddressEvent's constructor.
     */
    public RegionLocation(String address, String province, String city, String district){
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
