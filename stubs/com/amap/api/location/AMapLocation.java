// Stand-in for AMap's AMapLocation (com.amap.api.location): a fix with its error code (0 = ok)
// and, when looked up, the address parts.
package com.amap.api.location;

import android.location.Location;

/**
 * Carries a fix with an error code and text (0 and "success" unless set) plus address parts that
 * start empty. Nothing in this stub fills the address parts, and toStr joins only the position,
 * provider, error and address fields with '#'.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String poiName = "";
    private String adCode = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCountry() { return country; }
    public void setCountry(String v) { country = v; }
    public String getProvince() { return province; }
    public void setProvince(String v) { province = v; }
    public String getCity() { return city; }
    public void setCity(String v) { city = v; }
    public String getDistrict() { return district; }
    public void setDistrict(String v) { district = v; }
    public String getStreet() { return street; }
    public void setStreet(String v) { street = v; }
    public String getStreetNum() { return streetNum; }
    public void setNumber(String v) { streetNum = v; }
    public String getPoiName() { return poiName; }
    public void setPoiName(String v) { poiName = v; }
    private String cityCode = "";
    public String getCityCode() { return cityCode; }
    public void setCityCode(String v) { cityCode = v; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String v) { adCode = v; }
    public String getAddress() { return address; }
    public void setAddress(String v) { address = v; }

    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#provider=" + getProvider()
                + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo + "#address=" + address;
    }
}
