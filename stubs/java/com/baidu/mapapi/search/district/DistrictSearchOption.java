/** Stand-in for the Baidu search SDK's DistrictSearchOption (not served): the district asked for; the stand-in search answers with what a test handed it, whatever the names. */
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
    public DistrictSearchOption cityName(String cityName) {
        return this;
    }

    public DistrictSearchOption districtName(String districtName) {
        return this;
    }
}
