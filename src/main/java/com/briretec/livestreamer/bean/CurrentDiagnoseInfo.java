/*
 * Holds live diagnosis state (queue and diagnosed counts, flags and the user's diagnosis record)
 * and copies itself by a JSON round trip.
 */
package com.briretec.livestreamer.bean;

import com.alibaba.fastjson.JSON;
import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.taobao.diandian.util.LogFacade;

public class CurrentDiagnoseInfo {
    private static final String TAG = "CurrentDiagnoseInfo";
    public boolean hasLiveDiagnose;
    public DiagnoseInfoD userDiagnose;
    public int queuingNum;
    public int diagnosedNum;
    public boolean noneAppoint;
    public boolean noneDiagnosable;

    @Override
    public Object clone() {
        // Any serialization or parse failure is logged, and clone then returns null instead of
        // throwing.
        try {
            return JSON.parseObject(JSON.toJSONString(this), CurrentDiagnoseInfo.class);
        } catch (Exception e) {
            LogFacade.error(TAG, e.getMessage());
        }
        return null;
    }
}
