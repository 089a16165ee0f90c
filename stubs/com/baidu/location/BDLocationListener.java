// Plain stand-in for the Baidu location SDK (com.baidu.location, not served): no location service here; receives location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
