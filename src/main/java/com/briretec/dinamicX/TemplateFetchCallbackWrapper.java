/*
 * Wraps a template fetch callback. A successful response is first turned into DXTemplateItem
 * objects, which are handed to the manager for download, and only then is it passed on to the
 * wrapped callback. Errors go straight through, and the wrapped callback may be null.
 */
package com.briretec.dinamicX;

import com.briretec.dinamicX.template.DXTemplateResponse;
import com.briretec.dinamicX.template.IDXTemplateFetcherCallback;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.List;

class TemplateFetchCallbackWrapper implements IDXTemplateFetcherCallback {
    final AlihDinamicXManager manager;
    final IDXTemplateFetcherCallback callback;

    TemplateFetchCallbackWrapper(AlihDinamicXManager manager, IDXTemplateFetcherCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(DXTemplateResponse templateResponse) {
        // A null or empty response returns early, so the wrapped callback's onSuccess is not
        // called in that case.
        if (templateResponse == null || templateResponse.result == null || templateResponse.result.size() == 0) {
            return;
        }
        List<DXTemplateItem> tlist = new ArrayList<>();

        for (DXTemplateResponse.Result result : templateResponse.result) {
            if (result.templateList != null && result.templateList.size() > 0) {
                for (DXTemplateResponse.Result.TemplateItem templateItem : result.templateList) {
                    DXTemplateItem template = new DXTemplateItem();
                    template.templateUrl = templateItem.url;
                    // -1 is passed as the fallback value for a version string that safeParseLong
                    // can't use.
                    template.version = manager.safeParseLong(templateItem.version, -1);
                    template.name = templateItem.name;
                    // Items for which b() returns false are dropped without any report to either
                    // callback.
                    if (template.b()) {
                        tlist.add(template);
                    }
                }
            }
        }

        // downLoadTemplates is called even when no item was kept, and then it gets an empty list.
        manager.downLoadTemplates(tlist);
        if (callback != null) {
            callback.onSuccess(templateResponse);
        }
    }

    @Override
    public void onError() {
        if (callback != null) {
            callback.onError();
        }
    }
}
