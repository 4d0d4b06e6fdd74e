/*
 * Has no constructor and no setters, so its three fields stay null unless code in this package
 * assigns them.
 */
package com.welnorex.gzny.event;

public class CityLocation {
    String cropName;
    String cityId;
    String cityName;

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCropName() {
        return cropName;
    }
}
