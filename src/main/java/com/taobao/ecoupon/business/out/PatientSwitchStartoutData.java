/*
 * Response object with no fields; a call only reports success or failure.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientSwitchStartoutData implements IMTOPDataObject {
}
