/*
 * Response body of the user-info request, holding the list of returned users.
 */
package com.briretec.imkit.business.outData;

import com.briretec.client.base.BaseDO;

import java.util.List;

public class AHIMUserInfoOutData implements BaseDO {
    public List<AHIMUserInfo> userInfoList;
}
