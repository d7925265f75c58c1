/*
 * MTOP response carrying a single string result; it is also Serializable.
 */
package com.taobao.selvodor.dr.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 医生是否有上线直播权限
 */
public class DoctorLiveRightOutData implements Serializable, IMTOPDataObject {
    public String result;
}
