/*
 * Serializable MTOP wrapper for the list of authorization pop-ups, each one a DoctorAuthorizeVO.
 */
package com.taobao.ecoupon.business.out;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * <p>description: 医生授权返回的对象,通用弹窗的授权信息</p>
 */
public class DoctorAuthorizeOutData implements Serializable, IMTOPDataObject {

    public List<DoctorAuthorizeVO> result;

}
