/*
 * A consultation request like DiagnoseInfo, but it carries a head image and description directly
 * instead of a nested patient. toString renders it as fastjson JSON.
 */
package com.briretec.client.livebase.bean;

import com.alibaba.fastjson.JSONObject;
import com.taobao.diandian.util.LogFacade;

/**
 * 问诊请求
 */
public class DiagnoseInfoD {

    /**
     * Uses the same tag text as DiagnoseInfo, so log lines from both classes carry one tag.
     */
    private static final String TAG = "DiagnoseInfo";
    public String queueNo;
    public String userId;
    public String nickName;
    public String headUrl;
    public String description;
    public String duration; //连麦时长
    public String durationDesc;
    public String visitId;//问诊id
    public String preQueueNum;//前面排队人数
    public String buyTime;
    public String statusName; //连麦状态
    public String status; //连麦状态
    public String playback;
    public Integer playbackSeek;
    public boolean isChecked;
    public String liveId;
    public Boolean isOnline;

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }

    @Override
    public Object clone() {
        // Makes a shallow copy only, with no nested objects to clone. On
        // CloneNotSupportedException the message is logged and null is returned.
        DiagnoseInfoD level = null;
        try {
            level = (DiagnoseInfoD) super.clone();
        } catch (CloneNotSupportedException e) {
            LogFacade.error(TAG, e.getMessage());
        }
        return level;
    }
}
