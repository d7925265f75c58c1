/*
 * Extends ScanParameter with four string fields; clone casts the superclass copy to AppParameter
 * so KgbRequest can clone app entries without casting.
 */
package com.alibaba.wlc.service.kgb.bean;

import com.alibaba.wlc.service.app.bean.ScanParameter;

public class AppParameter extends ScanParameter {
    public String version;
    public String installTime;
    public String uninstallTime;
    public String extraData;

    @Override
    public AppParameter clone() throws CloneNotSupportedException {
        return (AppParameter)super.clone();
    }
}
