// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no map service here; how the own-location layer shows (FOLLOWING: the map follows each location set).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        FOLLOWING
    }

    public final LocationMode locationMode;

    /** customMarker, accuracyCircleFillColor and accuracyCircleStrokeColor are only drawn by the real map. */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, Object customMarker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
        this.locationMode = mode;
    }
}
