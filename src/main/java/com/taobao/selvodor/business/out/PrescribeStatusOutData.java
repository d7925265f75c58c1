/*
 * MTOP response carrying one int status, which is 0 when not set.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PrescribeStatusOutData implements IMTOPDataObject {

    //0 不存在，1 已存在

    public int status;

}
