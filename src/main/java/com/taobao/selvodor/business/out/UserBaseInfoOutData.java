/*
 * Response data for a user's basic profile and region details. The constructor starts every string
 * field as an empty string, so any field left unassigned reads as empty instead of null.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserBaseInfoOutData implements IMTOPDataObject {

    public String userId;
    public String photoUrl;

    public String tbUserName;
    public String phoneNum;

    public String regionCode;
    public String regionName;
    public String provDesc;
    public String cityDesc;
    public String userArchiveUrl;

    public UserBaseInfoOutData() {
        userId = "";
        photoUrl = "";
        tbUserName = "";
        phoneNum = "";
        regionCode = "";
        regionName = "";
        provDesc = "";
        cityDesc = "";
        userArchiveUrl = "";
    }
}
