// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no search service here; a district search's answer (nothing found: no centre point).
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class DistrictResult extends SearchResult {

    public LatLng centerPt;
}
