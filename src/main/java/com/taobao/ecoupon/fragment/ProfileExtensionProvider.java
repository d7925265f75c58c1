/*
 * Supplies the container engine's business context: a new JSON object, built on each call, that
 * holds only the host's doctorId. The container name and original data are not used.
 */
package com.taobao.ecoupon.fragment;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.AHDXContainerEngine;

class ProfileExtensionProvider implements AHDXContainerEngine.BizContextProvider {
    final ProfileDXContainerFragment host;

    ProfileExtensionProvider(ProfileDXContainerFragment host) {
        this.host = host;
    }

    @Override
    public JSONObject getBizContext(String containerName, JSONObject originData) {
        JSONObject extension = new JSONObject();
        extension.put("doctorId", host.doctorId);
        return extension;
    }
}
