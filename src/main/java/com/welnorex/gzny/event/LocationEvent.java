/*
 * Stores a province and a city with no getters; only code in this package can read them.
 */
package com.welnorex.gzny.event;

//地址对
public class LocationEvent {

    String province;
    String city;

    public LocationEvent(String province, String city){
        this.province=province;
        this.city=city;
    }
}
