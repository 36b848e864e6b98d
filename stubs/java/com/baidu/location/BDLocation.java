// Stand-in for the Baidu Location SDK (BDLocation), which no registry serves: there is no location fix.
package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's BDLocation: the result type, and for a fix its position
 * and address (the stand-in client never has a fix, so those stay empty).
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;

    public BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }
}
