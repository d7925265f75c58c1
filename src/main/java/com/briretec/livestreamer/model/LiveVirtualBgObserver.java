/*
 * Pulls a virtual background setting out of the host's extra info whenever the view model's
 * liveInfo changes, and publishes it to virtualBg. The setting is kept as a JSON string under the
 * liveVirtualBg key. It is parsed with fastjson into the background bean. This is the second path
 * into virtualBg, next to the preview response.
 */
package com.briretec.livestreamer.model;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;

class LiveVirtualBgObserver implements Observer {

    final LiveConsultViewModel viewModel;

    LiveVirtualBgObserver(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object o) {
        applyVirtualBg((AHLiveInfo)o);
    }

    public void applyVirtualBg(AHLiveInfo liveInfo) {
        // A break anywhere in the chain, or a missing key, leaves virtualBg untouched.
        if (liveInfo == null || liveInfo.liveFixedProperties == null || liveInfo.liveFixedProperties.hostInfo == null ||
                liveInfo.liveFixedProperties.hostInfo.extraInfo == null || !liveInfo.liveFixedProperties.hostInfo.
                extraInfo.containsKey("liveVirtualBg")) {
            return;
        }
        AHLiveDetailOutdata.Extensions.LiveVirtualBg liveVirtualBg = JSONObject.parseObject(liveInfo.liveFixedProperties.hostInfo.extraInfo.get("liveVirtualBg"), AHLiveDetailOutdata.Extensions.LiveVirtualBg.class);
        // A null parse result is skipped. setValue is allowed here because observeForever delivers
        // changes on the main thread.
        if (liveVirtualBg != null) {
            this.viewModel.virtualBg.setValue(liveVirtualBg);
        }
    }
}
