/*
 * Passes each configuration update to its owning ConfigSampleGate through applyConfig, ignoring
 * the namespace, so the gate's switch and rate are refreshed.
 */
package com.youku.arch.slimlady.sample;

import com.taobao.orange.u;

import java.util.Map;

class ConfigUpdateListener implements u {

    final ConfigSampleGate owner;

    ConfigUpdateListener(ConfigSampleGate owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigUpdate(final String ns, final Map<String, String> newConfigs) {
       this.owner.applyConfig(newConfigs);
    }

}
