/*
 * Receives the remote feature-config response started by DebugTemplateManager.loadTemplates. It
 * takes the msg_template_config string from the first result entry and passes it to
 * parseTemplates. Errors are logged and empty results are ignored, both leaving templates null, so
 * a later loadTemplates requests again.
 */
package com.briretec.imuikit.utils.debug;

import com.alibaba.fastjson.JSONObject;
import com.briretec.imuikit.business.out.UikitFeatureConfigOutData;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.RequestListener;

import mtopsdk.mtop.domain.MtopResponse;

class TemplateConfigCallback implements RequestListener {
    final DebugTemplateManager templateManager;

    TemplateConfigCallback(DebugTemplateManager templateManager) {
        this.templateManager = templateManager;
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int errorCode, MtopResponse error) {
        LogFacade.error("IMDebugTemplateManager", "requestConfigBusiness fail: " + error);
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int successCode, Object result) {
        // The result is cast to the feature-config output type, so this listener fits only that
        // request.
        UikitFeatureConfigOutData data = (UikitFeatureConfigOutData) result;
        if (data == null
                || data.result == null
                || data.result.size() <= 0) {
            return;
        }
        // Only the first result entry is read, and any later entries are ignored.
        JSONObject obj = data.result.getJSONObject(0);
        String config = obj.getString("msg_template_config");
        this.templateManager.parseTemplates(config);
    }
}
