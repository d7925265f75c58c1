/*
 * Request fields for pinning one conversation, with topRank as its sort value.
 */
package com.briretec.im.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class AHIMSetTopConvInData extends DianApiInData {
    //所属域
    public String domain;
    //云旺会话id
    public String cid;
    //置顶排序值
    public int topRank;
}
