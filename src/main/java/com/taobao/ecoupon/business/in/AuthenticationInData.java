/*
 * Holds a doctor's identity numbers and image URLs as public strings for authentication, adding no
 * methods to DianApiInData.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class AuthenticationInData extends DianApiInData {
    public String doctorId;
    public String doctorName;
    public String idCardNo;//身份证
    public String profCertNo;//医师资格证
    public String workCardImgUrl;//工作证
    public String idCardFrontImgUrl;//身份证
    public String idCardBackImgUrl;//身份证
    public String profCertImgUrls;
}
