// Plain stand-in for the Baidu location SDK (com.baidu.location, not served): no location service here; one location fix.
package com.baidu.location;

public class BDLocation {

    // Location types of a fix found by GPS, by network and from the offline data.
    public static final int TypeGPSLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;

    private double latitude;
    private double longitude;
    private float radius;
    private String coorType;
    private int locType;
    private String city;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
