/*
 * Plain public fields with no accessors and no patch hook, and tagCodes starts as an empty
 * ArrayList, so callers can add to it without a null check.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.ArrayList;
import java.util.List;

public class MassInData extends DianApiInData {
    public String content;
    public String doctorId;
    public int followUpStatus;

    public List<String> tagCodes = new ArrayList<>();
}
