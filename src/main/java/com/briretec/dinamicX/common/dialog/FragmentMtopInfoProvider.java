/*
 * Feeds the container's mtop request from the fields that AHDXDialogFragment.onCreate filled. It
 * reads them on each call rather than copying them, so it returns the fragment's current values.
 */
package com.briretec.dinamicX.common.dialog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;

class FragmentMtopInfoProvider extends AHDXCFrameLayout.AbsMtopInfoProvider {
    final AHDXDialogFragment fragment;

    FragmentMtopInfoProvider(AHDXDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getMtopApi() {
        return fragment.mtopName;
    }

    @Override
    public String getMtopVersion() {
        // An empty or missing version falls back to "1.0". For example, null gives "1.0", while
        // "2.0" stays "2.0".
        if (!TextUtils.isEmpty(fragment.mtopVersion)) {
            return fragment.mtopVersion;
        }
        return "1.0";
    }

    @Override
    public String getSenceName() {
        return fragment.sceneType;
    }

    @Override
    public JSONObject getExtensions(String requestType) {
        return fragment.mtopParams;
    }
}
