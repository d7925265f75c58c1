/*
 * Requests the data for a DX-type dialog on a given page route. The request carries fixed scene
 * and paging values plus the client and OS versions. The reply is parsed as a fastjson JSONObject
 * under request type 11.
 */
package com.taobao.selvodor.business;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

public class CommonDialogBusiness extends BaseRemoteBusiness {
    public static final int s_RT_GET_DX_DIALOG_DATA = 11;
    public static final String API_GET_DX_DIALOG_DATA = "mtop.briretec.mobile.app.card.getCommonData";

    public RemoteRequest getDxDialogData(String pageRoute,Map extensionMap) {
        DianApiInData inData = new DianApiInData();
        inData.setNEED_ECODE(true);
        Map map = new HashMap();
        map.put("doctorId", DoctorPrefs.getInstance().getDoctorId());
        map.put("pageRoute",pageRoute);
        // Extension entries are added after doctorId and pageRoute, so an extension with either
        // key replaces it. extensionMap must not be null, since HashMap.putAll throws on null.
        map.putAll(extensionMap);
        inData.setAPI_NAME(API_GET_DX_DIALOG_DATA);
        inData.setVERSION("1.0");
        inData.addDataParam("sceneType","doctorPageCommonAlert");
        inData.addDataParam("dialogType","DX");
        inData.addDataParam("pageNo","1");
        inData.addDataParam("page","1");
        inData.addDataParam("appVersion", GlobalConfig.getClientId());
        inData.addDataParam("osVersion", Build.VERSION.getRELEASE());
        // The whole map, doctor and route included, is sent as one JSON string in the extensions
        // parameter.
        inData.addDataParam("extensions", JSONObject.toJSONString(map));

        return startRequest(inData, JSONObject.class, s_RT_GET_DX_DIALOG_DATA);
    }

}
