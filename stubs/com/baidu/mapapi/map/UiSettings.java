// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served): no map service here; which map gestures are on (the stand-in map only pans).
package com.baidu.mapapi.map;

public class UiSettings {

    boolean overlookingGesturesEnabled = true;
    boolean rotateGesturesEnabled = true;

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
