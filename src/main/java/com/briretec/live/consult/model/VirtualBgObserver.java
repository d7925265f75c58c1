/*
 * Watches live-room info. When the host's extra info holds a liveVirtualBg entry, it parses that
 * JSON string with fastjson into a LiveVirtualBg and publishes it on the view model's virtualBg
 * live data. If anything along the way is missing, the previous background stays.
 */
package com.briretec.live.consult.model;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;

class VirtualBgObserver implements Observer<AHLiveInfo> {

    final LiveConsultViewModel viewModel;

    VirtualBgObserver(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(AHLiveInfo ahLiveInfo) {
        updateVirtualBg(ahLiveInfo);
    }

    public void updateVirtualBg(AHLiveInfo liveInfo) {
        // Each link in the chain is checked for null, so a partly filled info object is skipped
        // instead of throwing.
        if (liveInfo != null && liveInfo.liveFixedProperties != null && liveInfo.liveFixedProperties.hostInfo != null
                && liveInfo.liveFixedProperties.hostInfo.extraInfo != null
                && liveInfo.liveFixedProperties.hostInfo.extraInfo.containsKey("liveVirtualBg")) {
            String extraInfo = liveInfo.liveFixedProperties.hostInfo.extraInfo.get("liveVirtualBg");
            AHLiveDetailOutdata.Extensions.LiveVirtualBg bg =
                    JSONObject.parseObject(extraInfo, AHLiveDetailOutdata.Extensions.LiveVirtualBg.class);
            // A null parse result is skipped, so the current background is kept.
            if (bg != null) {
                viewModel.virtualBg.setValue(bg);
            }
        }
    }
}
