/*
 * Builds the ZoneManager only when ensureDelegate is first called, from the stored configuration
 * or from the default one when that is null. release does nothing before that call, and afterwards
 * it forwards only while the release feature switch is on.
 */
package com.taobao.android.dinamicx.videoc;

import androidx.annotation.NonNull;

import com.taobao.android.dinamicx.config.FeatureSwitch;
import com.taobao.android.dinamicx.videoc.zone.PositionInfo;

/**
 * 视频管理类的懒加载包装器
 */
public class LazyManager implements Releasable {

    private Releasable delegate;
    private ConfigBuilder<PositionInfo> config;

    public LazyManager(@NonNull ConfigBuilder<PositionInfo> config) {
        this.config = config;
    }

    @Override
    public void release() {
        if (delegate == null) return;

        if (FeatureSwitch.isReleaseEnabled()) {
            delegate.release();
        }
    }

    public void ensureDelegate() {
        if (delegate != null) return;
        delegate = new ZoneManager(config == null ? ConfigBuilder.createDefault() : config);
    }
}
