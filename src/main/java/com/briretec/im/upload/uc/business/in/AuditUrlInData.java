package com.briretec.im.upload.uc.business.in;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

/**
 * Holds the URL list and group id for an audit request as public fields.
 */
public class AuditUrlInData extends DianApiInData {

    public List<String> urls;
    public String groupId;

    public AuditUrlInData(List<String> urls, String groupId) {
        this.urls = urls;
        this.groupId = groupId;
    }
}
