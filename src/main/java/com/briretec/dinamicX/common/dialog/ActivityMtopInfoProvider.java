/*
 * Supplies fixed mtop request details to the container's DefaultMtopDataProvider in
 * AHDialogActivity.openDxMtop: the API name, version, scene name and extra params, all captured at
 * construction. getExtensions returns the same params object for every request type. Unlike
 * FragmentMtopInfoProvider, it applies no default version.
 */
package com.briretec.dinamicX.common.dialog;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;

class ActivityMtopInfoProvider extends AHDXCFrameLayout.AbsMtopInfoProvider {
    final AHDialogActivity activity;
    final String mtopApi;
    final String mtopVersion;
    final String sceneName;
    final JSONObject extensions;

    ActivityMtopInfoProvider(AHDialogActivity activity, String mtopApi, String mtopVersion, String sceneName, JSONObject extensions) {
        this.activity = activity;
        this.mtopApi = mtopApi;
        this.mtopVersion = mtopVersion;
        this.sceneName = sceneName;
        this.extensions = extensions;
    }

    @Override
    public String getMtopApi() {
        return mtopApi;
    }

    @Override
    public String getMtopVersion() {
        return mtopVersion;
    }

    @Override
    public String getSenceName() {
        return sceneName;
    }

    @Override
    public JSONObject getExtensions(String requestType) {
        return extensions;
    }
}
