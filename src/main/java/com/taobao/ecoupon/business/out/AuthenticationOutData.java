/*
 * MTOP data object with professional certificate and ID card numbers, and three image lists for
 * the work card, ID card and certificate.
 */
package com.taobao.ecoupon.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AuthenticationOutData implements IMTOPDataObject {
    public String profCertNo;

    public String idCardNo;

    public List<AuthenticationImgData> workCardImgUrlList;

    public List<AuthenticationImgData> idCardImgUrlList;

    public List<AuthenticationImgData> profCertImgUrlsList;

    /**
     * Pairs an image url with its ossKey.
     */
    public static class AuthenticationImgData{
        public String url;
        public String ossKey;
     }
}
