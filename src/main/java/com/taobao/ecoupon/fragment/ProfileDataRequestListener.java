/*
 * After a successful container data request, it keeps the base handling and then passes the
 * response to the host's findHeaderItem.
 */
package com.taobao.ecoupon.fragment;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;

/**
 * mtop返回
 *
 */
class ProfileDataRequestListener extends AHDXCFrameLayout.IDataRequestListener {
    final ProfileDXContainerFragment host;

    ProfileDataRequestListener(ProfileDXContainerFragment host) {
        this.host = host;
    }

    @Override
    public void onRequestSuccess(String tag, JSONObject response) {
        // The superclass runs first so its default response handling is kept.
        super.onRequestSuccess(tag, response);
        host.findHeaderItem(response);
    }
}
