/*
 * Classifies a six-character division code as province, city or area by finding which
 * two-character segment is the first to be 00; of(Division) classifies the division's code.
 */
package com.tmall.wireless.address.db;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public enum DivisionType {

    UNKNOWN, PROVINCE, CITY, AREA;

    public static transient IpChange $ipChange;

    public static DivisionType of(String divisionCode) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DivisionType) ipChange.ipc$dispatch("of.(Ljava/lang/String;)Lcom/tmall/wireless/address/db/DivisionType;", new Object[]{divisionCode});
        }

        DivisionType divisionType = UNKNOWN;

        // Null, empty or non-six-character codes stay UNKNOWN; otherwise segments are checked left
        // to right: 110000 is PROVINCE, 110100 CITY, 110101 AREA, and 110001 PROVINCE because the
        // city segment is checked first.
        if (!TextUtils.isEmpty(divisionCode) && divisionCode.length() == 6) {

            String provinceCode = divisionCode.substring(0, 2);
            String cityCode = divisionCode.substring(2, 4);
            String areaCode = divisionCode.substring(4, 6);

            if (provinceCode.equals("00")) {
                divisionType = UNKNOWN;
            } else if (cityCode.equals("00")) {
                divisionType = PROVINCE;
            } else if (areaCode.equals("00")) {
                divisionType = CITY;
            } else {
                divisionType = AREA;
            }
        }

        return divisionType;
    }

    public static DivisionType of(Division division) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DivisionType) ipChange.ipc$dispatch("of.(Lcom/tmall/wireless/address/db/Division;)Lcom/tmall/wireless/address/db/DivisionType;", new Object[]{division});
        }

        // A null division throws NullPointerException here.
        return of(division.divisionCode);
    }
}
