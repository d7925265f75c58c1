/*
 * Template fetcher that serves each DinamicX template request by having the owning DXInitTask
 * build a remote business and send it.
 */
package com.taobao.mobile.task;

import com.briretec.dinamicX.template.IDXTemplateFetcher;
import com.briretec.dinamicX.template.IDXTemplateFetcherCallback;

import java.util.List;

class TemplateFetcher implements IDXTemplateFetcher {
    final DXInitTask task;

    TemplateFetcher(DXInitTask task) {
        this.task = task;
    }

    @Override
    public void request(List<String> sceneType, IDXTemplateFetcherCallback callback) {
        // A fresh business per call ties this request's response to this callback only.
        DXInitTask.TemplateListBusiness templateListBusiness = task.createTemplateBusiness(callback);
        templateListBusiness.requestTemplates(sceneType);
    }
}
