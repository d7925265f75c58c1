/*
 * Request object with no fields of its own beyond DianApiInData.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class PatientSwitchStartInData extends DianApiInData {
}
