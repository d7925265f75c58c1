/*
 * Callback for the initial template request that stores each returned template list where its
 * scene type belongs: "im" lists go to UiKitDXMgr and "imGroupServiceRecommendWindow" lists go to
 * DxTemplateRegistry.
 */
package com.taobao.mobile.task;

import com.briretec.dinamicX.template.DXTemplateResponse;
import com.briretec.dinamicX.template.IDXTemplateFetcherCallback;
import com.briretec.imuikit.dx.UiKitDXMgr;
import com.briretec.lights.cardevent.DxTemplateRegistry;

class TemplateCallback implements IDXTemplateFetcherCallback {
    final DXInitTask task;

    TemplateCallback(DXInitTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(DXTemplateResponse dxTemplateResponse) {
        // A null response, a null result or an empty result list leaves both stores unchanged.
        if (dxTemplateResponse == null || dxTemplateResponse.result == null || dxTemplateResponse.result.size() == 0) {
            return;
        }
        // Each result is checked against both scene types, so several results with the same scene
        // type are each saved in list order.
        for (DXTemplateResponse.Result r : dxTemplateResponse.result) {
            if ("im".equals(r.sceneType)) {
                UiKitDXMgr.getInstance().saveIMTemplate(r.templateList);
            }
            if ("imGroupServiceRecommendWindow".equals(r.sceneType)) {
                DxTemplateRegistry.setTemplates(r.templateList);
            }
        }
    }

    @Override
    public void onError() {

    }
}
