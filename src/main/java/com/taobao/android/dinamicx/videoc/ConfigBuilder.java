/*
 * Collects video zone settings through chained setters that each return the same builder, keeping
 * values in range as they are set: threshold falls back to 0.8 when outside 0 to 1, delay is
 * floored at 0 and maximum count at 1. create seeds a builder with threshold 0.8, maximum count 1,
 * delay 300 and type 0. createDefault adds a comparator that orders PositionInfo items by
 * position.
 */
package com.taobao.android.dinamicx.videoc;

import androidx.annotation.NonNull;

import com.taobao.android.dinamicx.videoc.filter.comparator.PositionComparator;
import com.taobao.android.dinamicx.videoc.zone.PositionInfo;
import com.taobao.android.dinamicx.widget.BaseWidget;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置构造器
 */
public class ConfigBuilder<VideoData> {
    private final Map<String, List<Class<? extends BaseWidget>>> widgetTypes = new HashMap<>();
    private Comparator<VideoData> comparator;
    private float threshold; /// [0.0, 1.0]
    private int maxCount;
    private long delay; /// >= 0
    private int type;
    private boolean enabled = false;

    private ConfigBuilder() {
    }

    @NonNull
    public static <VideoData> ConfigBuilder<VideoData> create() {
        return new ConfigBuilder<VideoData>()
                .setThreshold(0.8f)
                .setMaxCount(1)
                .setDelay(300)
                .setType(0);
    }

    @NonNull
    public static ConfigBuilder<PositionInfo> createDefault() {
        return ConfigBuilder.<PositionInfo>create()
                .setComparator(new PositionComparator());
    }

    public ConfigBuilder<VideoData> setThreshold(float threshold) {
        // Out-of-range values are replaced, not clamped: 1.5 or -0.2 both become 0.8, while 0.0
        // and 1.0 are kept as given.
        this.threshold = threshold > 1f || threshold < 0f ? 0.8f : threshold;
        return this;
    }

    public ConfigBuilder<VideoData> setDelay(long delay) {
        this.delay = Math.max(delay, 0);
        return this;
    }

    public ConfigBuilder<VideoData> setComparator(@NonNull Comparator<VideoData> comparator) {
        this.comparator = comparator;
        return this;
    }

    public ConfigBuilder<VideoData> setType(int type) {
        this.type = type;
        return this;
    }

    public ConfigBuilder<VideoData> setMaxCount(int maxCount) {
        // Counts below one are raised to one, so 0 or -3 become 1.
        this.maxCount = Math.max(1, maxCount);
        return this;
    }
}
