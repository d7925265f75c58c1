/*
 * Request body that pairs a target id with a tag string. The constructor sets both, and they are
 * written as target_id and tag.
 */
package com.briretec.lights.business.in;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestCollectionBody implements IMTOPDataObject {

    @JSONField(name = "target_id")
    public String targetId;
    @JSONField(name = "tag")
    public String tag;

    public RequestCollectionBody(String targetId, String tag) {
        this.targetId = targetId;
        this.tag = tag;
    }
}
