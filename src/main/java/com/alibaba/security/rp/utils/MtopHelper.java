/*
 * Sends one MTOP API request synchronously and returns the response. The API name, version,
 * parameter map and useWua flag are all supplied by the caller.
 */
package com.alibaba.security.rp.utils;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

public class MtopHelper {
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Converts the parameter map into the request data string, builds the request against the
     * instance for the given context, and then sends it as a POST that blocks until the response
     * arrives.
     */
    public static MtopResponse callMtopSync(Context context, String apiName, String apiVer, boolean useWua, Map<String, String> bizParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopResponse) ipChange.ipc$dispatch("callMtopSync.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ZLjava/util/Map;)Lmtopsdk/mtop/domain/MtopResponse;", new Object[]{context, apiName, apiVer, new Boolean(useWua), bizParams});
        }
        Mtop instance = Mtop.instance(context);
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(apiName);
        mtopRequest.setVersion(apiVer);
        mtopRequest.setData(ReflectUtil.converMapToDataStr(bizParams));
        MtopBuilder build = instance.build(mtopRequest, "tbrpsdk");
        // The builder gets the extra useWua step only when the caller asks for it.
        if (useWua) {
            build.useWua();
        }
        return build.reqMethod(MethodEnum.POST).syncRequest();
    }
}
