/*
 * Holds the responseContent part of a notice list reply: the ret strings, the items list, the api
 * name and a version field.
 */
package com.briretec.lights.business.out.noticelist;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class NoticeListData {

    @JSONField(name = "ret")
    private List<String> ret;
    @JSONField(name = "items")
    private List<ItemsItem> items;
    /**
     * Bound from the key v and returned by getV.
     */
    @JSONField(name = "v")
    private String version;
    @JSONField(name = "api")
    private String api;

    public List<String> getRet() {
        return ret;
    }

    public List<ItemsItem> getItems() {
        return items;
    }

    public String getV() {
        return version;
    }

    public String getApi() {
        return api;
    }
}
