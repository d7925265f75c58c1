/*
 * Bean with four private string fields, each reached only through a getter and setter pair. It
 * implements neither Serializable nor IMTOPDataObject, unlike most of its neighbours.
 */
package com.taobao.selvodor.business.out;

public class UserPoints {
    private String myTotalPointUrl;
    private String totalPoint;
    /**
     * Held as a String rather than a boolean, so callers must compare its text to read the flag.
     */
    private String isJoinActivity;
    private String userId;

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getIsJoinActivity() {
        return isJoinActivity;
    }

    public void setIsJoinActivity(String isJoinActivity) {
        this.isJoinActivity = isJoinActivity;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMyTotalPointUrl() {
        return myTotalPointUrl;
    }

    public void setMyTotalPointUrl(String myTotalPointUrl) {
        this.myTotalPointUrl = myTotalPointUrl;
    }
}
