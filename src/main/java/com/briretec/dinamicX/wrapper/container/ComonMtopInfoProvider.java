/*
 * Supplies the request settings for the common container fragment, reading the fragment's scene
 * name, request params, optional mtopInfoProvider and page params on each call. Api and version
 * take a non-empty value from the provider first, then from the params, then a built-in default.
 */
package com.briretec.dinamicX.wrapper.container;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;

class ComonMtopInfoProvider extends AHDXCFrameLayout.AbsMtopInfoProvider {

    final AHComonDXCFragment fragment;

    ComonMtopInfoProvider(AHComonDXCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getSenceName() {
        return fragment.sceneName;
    }

    @Override
    public JSONObject getExtensions(String requestType) {
        return fragment.buildRequestParams(requestType);
    }

    @Override
    public String getMtopApi() {
        if (fragment.mtopInfoProvider != null && !TextUtils.isEmpty(fragment.mtopInfoProvider.getMtopApi())) {
            return fragment.mtopInfoProvider.getMtopApi();
        }
        // Example: with no provider and an empty mtopName in the params, the built-in api below is
        // used.
        if (fragment.params != null) {
            String mtopName = fragment.params.getString("mtopName");
            if (!TextUtils.isEmpty(mtopName)) {
                return mtopName;
            }
        }
        return "mtop.briretec.mobile.app.card.getCommonData";
    }

    @Override
    public String getMtopVersion() {
        if (fragment.mtopInfoProvider != null && !TextUtils.isEmpty(fragment.mtopInfoProvider.getMtopVersion())) {
            return fragment.mtopInfoProvider.getMtopVersion();
        }
        // Once params exist, their mtopVersion is returned as found; 1.0 applies only when params
        // is null.
        if (fragment.params != null) {
            return fragment.params.getString("mtopVersion");
        }
        return "1.0";
    }

    @Override
    public boolean getNeedLogin() {
        // A set provider decides login on its own, with none of the emptiness fallback used for
        // the strings.
        if (fragment.mtopInfoProvider != null) {
            return fragment.mtopInfoProvider.getNeedLogin();
        }
        if (fragment.params != null) {
            // Only the exact string true turns login on; any other value, or none, gives false.
            return "true".equals(fragment.params.getString("mtopUseAuth"));
        }
        return super.getNeedLogin();
    }
}
