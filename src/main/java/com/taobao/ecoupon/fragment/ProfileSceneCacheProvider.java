/*
 * Provides local cache content for the container. It parses the host's default profile JSON on
 * each call, passes the result through findHeaderItem and serializes what comes back; the data
 * argument is unused.
 */
package com.taobao.ecoupon.fragment;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;

/**
 * 缓存数据返回
 *
 */
class ProfileSceneCacheProvider implements AHDXCFrameLayout.ISceneCacheProvider {
    final ProfileDXContainerFragment host;

    ProfileSceneCacheProvider(ProfileDXContainerFragment host) {
        this.host = host;
    }

    @Override
    public String getLocalCache(String data) {
        JSONObject mockData = JSONObject.parseObject(ProfileDXContainerFragment.DEFAULT_PROFILE_JSON);
        return host.findHeaderItem(mockData).toJSONString();
    }
}
