/*
 * Plain holder for one scan's outcome: success flag, code string and MaScanType.
 */
package com.taobao.selvodor.event;

import com.alipay.mobile.mascanengine.MaScanType;

public class ScanResultEvent {

    public boolean success;
    public String code;

    public MaScanType type;

}
