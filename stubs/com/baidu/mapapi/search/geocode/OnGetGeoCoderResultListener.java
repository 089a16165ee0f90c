// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no search service here; receives address and point searches' answers.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
