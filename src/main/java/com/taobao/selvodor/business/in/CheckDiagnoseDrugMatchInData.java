/*
 * Request body for a diagnosis-to-drug match check, carrying each identifier as a plain string.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class CheckDiagnoseDrugMatchInData extends DianApiInData {

    public String drugCommonNames;

    public String spuIds;

    public String icdCodes;

    public String doctorId;

    public String categoryCode;
}
