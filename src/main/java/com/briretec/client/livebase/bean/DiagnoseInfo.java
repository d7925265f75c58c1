/*
 * Holds one consultation request in the queue, including the nested patient, its status and
 * playback position. toString renders the whole object as fastjson JSON.
 */
package com.briretec.client.livebase.bean;

import com.alibaba.fastjson.JSONObject;
import com.taobao.diandian.util.LogFacade;

/**
 * 问诊请求
 */
public class DiagnoseInfo {

    private static final String TAG = "DiagnoseInfo";

    public String queueNo;
    public String userId;
    public String nickName;
    public String duration; //连麦时长
    public String durationDesc;
    public String visitId;//问诊id
    public String preQueueNum;//前面排队人数
    public String buyTime;
    public String statusName; //连麦状态
    public String status; //连麦状态
    public DiagnosePatientInfo patient;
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
        // Makes a shallow copy through Object.clone and replaces patient with the patient's own
        // clone. If CloneNotSupportedException is thrown, its message is logged under TAG and null
        // is returned.
        DiagnoseInfo level = null;
        try{
            level = (DiagnoseInfo)super.clone();
            if(patient != null){
                level.patient = (DiagnosePatientInfo) patient.clone();
            }
        }catch(CloneNotSupportedException e){
            LogFacade.error(TAG, e.getMessage());
        }
        return level;
    }
}
