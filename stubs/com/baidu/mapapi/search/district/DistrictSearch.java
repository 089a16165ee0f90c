// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no search service here; every district search answers, on the main thread, that nothing was found.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.search.SearchAnswer;

public class DistrictSearch {

    private OnGetDistricSearchResultListener mListener;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        SearchAnswer.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetDistrictResult(new DistrictResult());
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
