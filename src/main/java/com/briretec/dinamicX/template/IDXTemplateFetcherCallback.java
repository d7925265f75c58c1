/*
 * Receives either the parsed template response or a bare error signal.
 */
package com.briretec.dinamicX.template;

/**
 * 模板列表获取结果回调
 */
public interface IDXTemplateFetcherCallback {
    void onSuccess(DXTemplateResponse templateResponse);

    void onError();
}
