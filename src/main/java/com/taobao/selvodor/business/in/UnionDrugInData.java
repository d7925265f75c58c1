/*
 * Request parameter holder extending DianApiInData that sends lists of spu ids and diagnose codes
 * together with a doctor id and a category code.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class UnionDrugInData extends DianApiInData {
    public List<String> spuIds;
    public List<String> diagnoseCode;
    public String doctorId;
    public String categoryCode;
}
