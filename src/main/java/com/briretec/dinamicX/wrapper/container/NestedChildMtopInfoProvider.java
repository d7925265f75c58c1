/*
 * Supplies the request settings for the child list inside a nested container, reading the
 * fragment's params on each call. Api and version use the child keys when they are non-empty, and
 * otherwise the base provider's values. Scene type and login also come from the params, and
 * extensions come from the fragment.
 */
package com.briretec.dinamicX.wrapper.container;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;
import com.briretec.dinamicX.common.DialogParams;

/**
 * 嵌套容器中子列表的请求信息：取页面参数里的 childMtopName / childMtopVersion / childSceneType
 */
class NestedChildMtopInfoProvider extends AHDXCFrameLayout.AbsMtopInfoProvider {

    final AHCommonDXCNestedFragment fragment;

    NestedChildMtopInfoProvider(AHCommonDXCNestedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Null params behave like a missing key.
     */
    private String param(String key) {
        return fragment.params == null ? null : fragment.params.getString(key);
    }

    @Override
    public String getMtopApi() {
        String api = param(DialogParams.Keys.keyNestedSubDialogApiName);
        return TextUtils.isEmpty(api) ? super.getMtopApi() : api;
    }

    @Override
    public String getMtopVersion() {
        String version = param(DialogParams.Keys.keyNestedSubDialogVersionName);
        return TextUtils.isEmpty(version) ? super.getMtopVersion() : version;
    }

    @Override
    public boolean getNeedLogin() {
        // Login is on only for the exact string true; a missing value or null params give false.
        return "true".equals(param(DialogParams.Keys.keyMtopUseAuth));
    }

    @Override
    public String getSenceName() {
        String scene = param(DialogParams.Keys.keyInitSceneType);
        // A missing scene type becomes an empty string, so callers never receive null.
        return scene == null ? "" : scene;
    }

    @Override
    public JSONObject getExtensions(String requestType) {
        return fragment.buildRequestParams(requestType);
    }
}
