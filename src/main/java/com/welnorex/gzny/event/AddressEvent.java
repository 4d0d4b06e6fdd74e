/*
 * Carries an address and its province, city and district. Only the address has a getter, so the
 * other three are readable only from this package.
 */
package com.welnorex.gzny.event;

//地区信息记录
public class AddressEvent {
    String address;
    String province;
    String city;
    String district;

    public AddressEvent(String address, String province, String city, String district) {
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getAddress() {
        return address;
    }
}
