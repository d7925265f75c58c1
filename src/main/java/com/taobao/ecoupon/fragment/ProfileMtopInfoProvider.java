/*
 * Describes the profile page's remote data request to the container view: a fixed API name,
 * version 1.0 and scene name, plus extensions carrying the host's doctorId.
 */
package com.taobao.ecoupon.fragment;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;

/**
 * mtop接口配置
 *
 */
class ProfileMtopInfoProvider extends AHDXCFrameLayout.AbsMtopInfoProvider {
    final ProfileDXContainerFragment host;

    ProfileMtopInfoProvider(ProfileDXContainerFragment host) {
        this.host = host;
    }

    @Override
    public String getMtopVersion() {
        return "1.0";
    }

    @Override
    public String getMtopApi() {
        return "mtop.briretec.mobile.app.card.getDataSourceData";
    }

    @Override
    public JSONObject getExtensions(String data) {
        // The data argument isn't used, and doctorId is read at call time, so each request carries
        // the host's current value.
        JSONObject extension = new JSONObject();
        extension.put("doctorId", host.doctorId);
        return extension;
    }

    @Override
    public String getSenceName() {
        return "doctorPersonalCerter";
    }
}
