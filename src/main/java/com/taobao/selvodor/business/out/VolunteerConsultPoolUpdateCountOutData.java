/*
 * Response data holding a single int result, which stays 0 until it is assigned.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class VolunteerConsultPoolUpdateCountOutData implements IMTOPDataObject {
    public int result;
}
