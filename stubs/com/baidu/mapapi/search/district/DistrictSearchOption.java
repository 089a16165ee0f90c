// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no search service here; what a district search looks for.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {

    String cityName;

    public DistrictSearchOption cityName(String cityName) {
        this.cityName = cityName;
        return this;
    }
}
