/*
 * Carries the fields of a bug-creation request, with non-null defaults for most of them. Each
 * setter ignores null, so a default or earlier value survives a null argument.
 */
package com.tmall.wireless.screenshotfeedback.network;

public class SsFdbkBugCreateRequestData {


    public String phoneNumber = "";
    public String nickName = "";

    public String employeeId = "";

    /**
     * Has no default, so it stays null until setPicUrl receives a non-null value.
     */
    public String picUrl;

    public String bugTitle = "摇一摇提bug";

    public String bugDetail = "摇一摇提bug摇一摇提bug";

    public String pageName = "trade";
    public String UTDID = "";

    /**
     * A null argument is ignored, so the field keeps its empty-string default or its last value.
     */
    public void setEmployeeId(String employeeId) {
        if (employeeId != null) {
            this.employeeId = employeeId;
        }
    }

    public void setPageName(String name) {
        if (name != null) {
            pageName = name;
        }
    }

    public void setBugTitle(String title) {
        if (title != null) {
            bugTitle = title;
        }
    }

    public void setBugDetail(String detail) {
        if (detail != null) {
            bugDetail = detail;
        }
    }

    public void setPicUrl(String url) {
        if (url != null) {
            picUrl = url;
        }
    }
}
