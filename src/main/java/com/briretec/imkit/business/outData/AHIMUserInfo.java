/*
 * One user entry in the profile response, pairing a user id with a nickname.
 */
package com.briretec.imkit.business.outData;

import com.briretec.client.base.BaseDO;
import com.briretec.im.dc.business.out.DCIMUid;

public class AHIMUserInfo implements BaseDO {
    public DCIMUid uid;
    public String nickName;
}
