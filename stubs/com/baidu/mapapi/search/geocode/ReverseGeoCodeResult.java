// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no search service here; a point's description (nothing found: no district, business circle or places).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String district;
    }

    private AddressComponent addressDetail;
    private String businessCircle;
    private List<PoiInfo> poiList;

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getBusinessCircle() {
        return businessCircle;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
