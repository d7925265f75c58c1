/*
 * Carries the arguments for opening the send red packet page. The constructor copies each argument
 * into a public field, so callers can still change them afterwards.
 */
package com.briretec.imuikit.data;

import com.alibaba.fastjson.JSONObject;

/**
 * 发红包页面参数
 */
public class RedPacketPageParams {
    public String sceneId;
    public String conversationName;
    public String domain;
    //封面祝福语
    public String blessing;
    //祝福语是否可编辑
    public boolean blessingEditable;
    //埋点参数
    public JSONObject utParams;

    /**
     * No argument is checked: nulls are stored as given, and utParams keeps the caller's
     * JSONObject reference.
     */
    public RedPacketPageParams(String sceneId, String conversationName, String domain, String blessing,
                               boolean blessingEditable, JSONObject utParams) {
        this.sceneId = sceneId;
        this.conversationName = conversationName;
        this.domain = domain;
        this.blessing = blessing;
        this.blessingEditable = blessingEditable;
        this.utParams = utParams;
    }
}
