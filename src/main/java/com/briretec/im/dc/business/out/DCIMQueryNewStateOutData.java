/*
 * Result data object of the new-state query, with a single public map field and no logic.
 */
package com.briretec.im.dc.business.out;

import java.util.Map;

import mtopsdk.mtop.domain.a_2;

public class DCIMQueryNewStateOutData implements a_2 {
    //按domain分组的有新状态的会话
    public Map<String, DCIMQueryNewStateDomainData> domains;
}
