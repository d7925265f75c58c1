/*
 * Holds a user's current diagnosis queue state: how many people have been diagnosed and are
 * queuing, flags for appointments and availability, and the user's own diagnosis record.
 */
package com.briretec.live.consult.bean;

import com.alibaba.fastjson.JSON;
import com.briretec.client.livebase.bean.DiagnoseInfo;
import com.taobao.diandian.util.LogFacade;

public class CurrentDiagnoseInfo {
    private static final String TAG = "CurrentDiagnoseInfo";
    public int diagnosedNum;
    public boolean noneAppoint;
    // 是否不可问诊
    public boolean noneDiagnosable;
    // 排队人数
    public int queuingNum;
    public DiagnoseInfo userDiagnose;


    /**
     * Makes a deep copy by serializing to JSON with fastjson and parsing it back. If either step
     * throws, it logs the message and returns null.
     */
    @Override
    public Object clone() {
        try {
            String json = JSON.toJSONString(this);
            return JSON.parseObject(json, CurrentDiagnoseInfo.class);
        } catch (Exception e) {
            LogFacade.error(TAG, e.getMessage());
            return null;
        }
    }
}
