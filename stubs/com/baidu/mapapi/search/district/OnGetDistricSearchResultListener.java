// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no search service here; receives a district search's answer.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult result);
}
