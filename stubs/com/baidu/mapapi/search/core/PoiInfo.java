// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no search service here; a place found near a point.
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public String name;
    public String address;
}
