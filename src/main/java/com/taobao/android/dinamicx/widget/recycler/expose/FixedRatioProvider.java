/*
 * Returns the ratio fixed at construction on every call; the stored config is never read by
 * getRatio.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import com.taobao.android.dinamicx.widget.recycler.expose.api.RatioProvider;

class FixedRatioProvider implements RatioProvider {

    final ExposeConfig config;

    final float ratio;
    FixedRatioProvider(ExposeConfig exposeConfig, float ratio) {
        this.config = exposeConfig;
        this.ratio = ratio;
    }

    @Override
    public float getRatio() {
        return ratio;
    }
}
