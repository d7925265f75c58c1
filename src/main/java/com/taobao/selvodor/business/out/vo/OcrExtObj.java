/*
 * Bean of three strings holding an expired flag, its message and its code, each reached through a
 * getter and setter. expired is a String, not a boolean, so callers must compare its text.
 */
package com.taobao.selvodor.business.out.vo;

public class OcrExtObj {
    private String expired;
    private String expiredMsg;
    private String expiredCode;

    public String getExpiredMsg() {
        return expiredMsg;
    }

    public void setExpiredMsg(String expiredMsg) {
        this.expiredMsg = expiredMsg;
    }

    public String getExpiredCode() {
        return expiredCode;
    }

    public void setExpiredCode(String expiredCode) {
        this.expiredCode = expiredCode;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }
}
