/*
 * Request fields shared by both update methods of UpdateMsgExtensionBusiness. Those methods set
 * reCreate to false and fill only one of the two Base64 JSON extension strings per request.
 */
package com.briretec.im.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class AHIMUpdateMsgExtensionInData extends DianApiInData {

    /**
     * 所属域
     */
    public String domain;
    /**
     * 消息类型
     */
    public String bizType;
    /**
     * 云旺会话id
     */
    public String cid;
    /**
     * 消息id
     */
    public String msgId;
    /**
     * 加密消息扩展字典
     */
    public String encryptExtensions;
    /**
     * 加密用户消息扩展字典
     */
    public String encryptUserExtensions;
    /**
     * 是否重新创建
     */
    public boolean reCreate;

}
