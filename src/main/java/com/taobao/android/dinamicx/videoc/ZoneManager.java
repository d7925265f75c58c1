/*
 * Holds a configuration and a map from each RecyclerView to a pair of exposer group and filter.
 * release clears every group and then empties the map. The map holds its RecyclerView keys weakly,
 * so an entry can disappear once its view is no longer referenced elsewhere.
 */
package com.taobao.android.dinamicx.videoc;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamicx.videoc.expose.base.GroupContainer;
import com.taobao.android.dinamicx.videoc.filter.VideoFilter;
import com.taobao.android.dinamicx.videoc.zone.PositionInfo;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 视频播放管理类
 */
public class ZoneManager implements Releasable {

    private final Map<RecyclerView, Pair<GroupContainer<?, ?>, VideoFilter<?, ?>>> exposers = new WeakHashMap<>();
    private final ConfigBuilder<PositionInfo> config;

    /**
     * 创建一个默认配置的 [ZoneManager]
     */
    public ZoneManager() {
        this(ConfigBuilder.createDefault());
    }

    /**
     * 创建一个带有预置配置的 [ConfigBuilder] 的 [ZoneManager]
     *
     * @param config 覆盖默认的配置。
     * @see ConfigBuilder#createDefault()
     */
    public ZoneManager(@NonNull ConfigBuilder<PositionInfo> config) {
        this.config = config;
    }

    @Override
    public void release() {
        for (Pair<GroupContainer<?, ?>, VideoFilter<?, ?>> pair : exposers.values()) {
            // Only the group side of each pair is cleared; the filter is simply dropped along with
            // the map.
            pair.first.clear();
        }
        exposers.clear();
    }
}
