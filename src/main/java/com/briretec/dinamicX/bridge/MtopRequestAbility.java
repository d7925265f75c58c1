/*
 * Turns the ability params into a DianApiInData request and fires it through
 * RemoteBusinessRequest. An MtopRequestListener reports the outcome back to the ability callback.
 * The method returns g as soon as the request starts; onSuccess or onError arrives later through
 * the listener. buildResponseJson is the helper the listener uses to shape error details.
 */
package com.briretec.dinamicX.bridge;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.util.ValueParser;
import com.taobao.android.abilitykit.f;
import com.taobao.android.abilitykit.h;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.l;
import com.taobao.android.abilitykit.m;
import com.taobao.android.abilitykit.q;
import com.taobao.android.abilitykit.s;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopRequestAbility extends l {
    @Override
    protected f a(m abilityParams, AbilityContext abilityContext, q callback) {
        if (abilityParams.c() == null || abilityParams.c().size() <= 0) {
            return new h();
        }
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(abilityParams.b("api"));
        inData.setVERSION(abilityParams.b("version"));
        // NEED_ECODE is set only when useAuth is non-empty, so a missing flag leaves the
        // DianApiInData default in place. Otherwise ValueParser.parseBoolean decides, with false
        // as its fallback.
        String auth = abilityParams.b("useAuth");
        if (auth != null && auth.length() > 0) {
            inData.setNEED_ECODE(ValueParser.parseBoolean(auth, false));
        }
        // Each data entry is flattened with String.valueOf, so a nested object is sent as its JSON
        // text and a null value as "null". Example: {"page":2} becomes the param page="2".
        if (abilityParams.c("data") != null) {
            JSONObject mtopData = abilityParams.a("data");
            if (mtopData != null) {
                for (Map.Entry<String, Object> entry : mtopData.entrySet()) {
                    inData.addDataParam(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        RemoteBusinessRequest remoteBusinessRequest = new RemoteBusinessRequest();
        remoteBusinessRequest.setRemoteBusinessRequestListener(new MtopRequestListener(this, callback));
        // The class and type arguments go unchanged through RemoteBusinessRequest to
        // BaseRemoteBusiness.startRequest.
        remoteBusinessRequest.startRequest(inData, JSONObject.class, 1);
        return new com.taobao.android.abilitykit.g();
    }

    /**
     * Builds the onError payload from an MtopResponse. A null response gives an empty object, so
     * the error branch still receives a JSON payload.
     */
    JSONObject buildResponseJson(MtopResponse mtopResponse) {
        JSONObject errorRet = new JSONObject();
        if (mtopResponse != null) {
            errorRet.put("httpRespo", mtopResponse.getResponseCode());
            errorRet.put("mappingCode", mtopResponse.getMappingCode());
            errorRet.put("msg", mtopResponse.getRetMsg());
            errorRet.put("code", mtopResponse.getRetCode());
            errorRet.put("apiName", mtopResponse.getApi());
        }
        return errorRet;
    }

    public static class Factory implements s {
        @Override
        public l b(Object param) {
            return create(param);
        }

        public MtopRequestAbility create(Object param) {
            return new MtopRequestAbility();
        }
    }
}
