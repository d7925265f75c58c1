/*
 * Declares a request for template lists by scene type, answered through a callback.
 */
package com.briretec.dinamicX.template;

import java.util.List;

/**
 * 模板列表获取：按场景类型向服务端请求模板列表
 */
public interface IDXTemplateFetcher {
    void request(List<String> sceneTypes, IDXTemplateFetcherCallback callback);
}
