/*
 * Wraps a prescription helper request under a single data field for sending.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class CheckPrescriptionHelperInDataData extends DianApiInData {

    public CheckPrescriptionHelperInData data;
}
