/** Stand-in for the Baidu search SDK's DistrictResult (not served): a district's boundary rings; a test builds one for DistrictSearch.handNextResult. */
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DistrictResult extends SearchResult {
    private List<List<LatLng>> polylines;

    public List<List<LatLng>> getPolylines() {
        return polylines;
    }

    public void setPolylines(List<List<LatLng>> polylines) {
        this.polylines = polylines;
    }
}
