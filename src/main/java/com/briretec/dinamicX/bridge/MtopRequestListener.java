/*
 * Carries request results back to the ability callback. onError sends the "onError" branch with
 * the fields from buildResponseJson. onSuccess sends "onSuccess" with the result map when it is a
 * JSONObject, or with an empty object otherwise. Both paths destroy the request only after calling
 * back.
 */
package com.briretec.dinamicX.bridge;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.h;
import com.taobao.android.abilitykit.q;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 实现Mtop业务回调
 *
 */
class MtopRequestListener implements RequestListener {
    final MtopRequestAbility ability;
    final q callback;
    MtopRequestListener(MtopRequestAbility ability, q callback){
        this.ability = ability;
        this.callback = callback;
    }

    @Override
    public void onError(RemoteRequest request, Object response, int method, MtopResponse mtopResponse) {
        callback.a("onError", new h(ability.buildResponseJson(mtopResponse)));
        request.destroy();
    }

    @Override
    public void onSuccess(RemoteRequest request, Object response, int method, Object resultMap) {
        if (resultMap instanceof JSONObject) {
            callback.a("onSuccess", new h((JSONObject) resultMap));
        } else {
            callback.a("onSuccess", new h(new JSONObject()));
        }
        request.destroy();
    }
}
