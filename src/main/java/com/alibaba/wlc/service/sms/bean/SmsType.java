/*
 * Enumerates SMS risk categories, each carrying a numeric code in steps of 1000, with ERROR at -1.
 * parseInt turns a code back into its constant, and parseString maps a URL risk label onto these
 * categories through a static lookup table.
 */
package com.alibaba.wlc.service.sms.bean;

import java.util.HashMap;
import java.util.Map;

public enum SmsType {

    NORMAL(0), //正常
    FRAUD(1000), //诈骗
    ILLEGAL(2000), //违法
    PORN(3000), //色情
    GAMBLING(4000), //赌博
    SPAM(5000), //广告、骚扰
    MALWARE(6000), //恶意软件
    AD (7000), //广告
    ERROR(-1);

    /**
     * Built once in the static block; Phishing and Others both map to FRAUD, while SPAM, AD,
     * NORMAL and ERROR have no label.
     */
    private static Map<String, SmsType> UrlRiskType2SmsTypeMap = new HashMap<String, SmsType>();
    static {
        UrlRiskType2SmsTypeMap.put("Gambling", GAMBLING);
        UrlRiskType2SmsTypeMap.put("Illegal", ILLEGAL);
        UrlRiskType2SmsTypeMap.put("Porn", PORN);
        UrlRiskType2SmsTypeMap.put("Malware", MALWARE);
        UrlRiskType2SmsTypeMap.put("Phishing", FRAUD);
        UrlRiskType2SmsTypeMap.put("Others", FRAUD);
    }

    public static SmsType parseInt(int val) {
        SmsType smsType;
        switch (val) {
            case 0:
                smsType = NORMAL;
                break;
            case 1000:
                smsType = FRAUD;
                break;
            case 2000:
                smsType = ILLEGAL;
                break;
            case 3000:
                smsType = PORN;
                break;
            case 4000:
                smsType = GAMBLING;
                break;
            case 5000:
                smsType = SPAM;
                break;
            case 6000:
                smsType = MALWARE;
                break;
            case 7000:
                smsType = AD;
                break;
            case -1:
                smsType = ERROR;
                break;
            // Any code not listed, such as 1500, yields null rather than ERROR, so callers must
            // check for null.
            default:
                smsType = null;
        }
        return smsType;
    }

    /**
     * Maps a URL risk type name to an SMS type; unknown names map to FRAUD.
     */
    public static SmsType parseString(String risk) {
        SmsType smsType;
        smsType = FRAUD;
        // The lookup is case-sensitive: "Malware" gives MALWARE, but "malware" or null falls back
        // to FRAUD.
        if (UrlRiskType2SmsTypeMap.containsKey(risk)) {
            smsType = UrlRiskType2SmsTypeMap.get(risk);
        }
        return smsType;
    }

    /**
     * Set by the constructor and returned by getValue, so SPAM.getValue() is 5000 and
     * parseInt(5000) returns SPAM.
     */
    private int value = 0;

    SmsType(int iVal) {
        this.value = iVal;
    }

    public int getValue() {
        return value;
    }
}
