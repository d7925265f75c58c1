/*
 * Request fields for adding and removing members of one conversation in a single call, as two uid
 * lists.
 */
package com.briretec.im.business.in;

import com.briretec.im.dc.business.out.DCIMUid;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class GroupMemberManageInData extends DianApiInData{
    public List<DCIMUid> addUids;
    public List<DCIMUid> removeUids;
    public String domain;
    public String cid;

}
