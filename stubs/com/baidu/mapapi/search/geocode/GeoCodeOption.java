// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no search service here; the address (within a city) to find.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
