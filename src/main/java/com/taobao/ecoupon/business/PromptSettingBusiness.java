/*
 * Fetches a doctor's voice prompt settings through one API and parses them as DrVpSettingOutData
 * under request code 1. With no constructor declared, it relies on a no-argument
 * BaseRemoteBusiness constructor.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.business.out.DrVpSettingOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * 语音提示配置接口
 */
public class PromptSettingBusiness extends BaseRemoteBusiness {
    public static final String GET_VP_INFO = "mtop.briretec.wit120.management.dr.vp.enter.info";

    public static final int GET_VP_INFO_RESULT_CODE=1;

    /**
     * Adds doctorId as a generic data parameter, and is the only request in these classes that
     * sets no version.
     */
    public RemoteRequest getVoicePromptInfo(String doctorId){
        DianApiInData data = new DianApiInData();
        data.setNEED_ECODE(true);
        data.setAPI_NAME(GET_VP_INFO);
        data.addDataParam("doctorId", doctorId);
        return startRequest(data, DrVpSettingOutData.class,GET_VP_INFO_RESULT_CODE);
    }
}
