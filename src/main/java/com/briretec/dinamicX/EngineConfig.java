/*
 * Holds the engine's settings: a debug flag, business type and tag, sparse-array registries of
 * expression parsers, event handlers and widgets, a widget factory, a monitor, and host hooks for
 * logging, tracking, exposure, fonts and metrics. The constructor is private, so a config is made
 * only by EngineConfigBuilder.build(), which copies the builder's field references into the new
 * object at that moment. The fields are package-private, so code in the same package reads them
 * directly.
 */
package com.briretec.dinamicX;

import com.briretec.dinamicX.api.ExposureTracker;
import com.briretec.dinamicX.api.FontProvider;
import com.briretec.dinamicX.api.LogListener;
import com.briretec.dinamicX.api.MetricReporter;
import com.briretec.dinamicX.api.TrackListener;
import com.taobao.android.dinamicx.IDXEventHandler;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.monitor.l;
import com.taobao.android.dinamicx.widget.br;
import com.taobao.android.dinamicx.widget.bt;

public class EngineConfig {
    boolean debug = false;
    String bizType;
    DXLongSparseArray<DXAbsDinamicDataParser> expressions;
    DXLongSparseArray<IDXEventHandler> templateNodes;
    DXLongSparseArray<br> widgets;
    bt widgetFactory;
    l monitor;
    LogListener logger;
    TrackListener trackListener;
    ExposureTracker exposureTracker;
    FontProvider fontProvider;
    String tag;
    MetricReporter reporter;

    private EngineConfig(EngineConfigBuilder builder) {
        this.debug = builder.debug;
        // bizType is filled from the builder's tag, the value given to setTag, while the config's
        // own tag field is filled from the builder's tagValue instead.
        this.bizType = builder.tag;
        this.widgets = builder.widgets;
        this.templateNodes = builder.templateNodes;
        this.expressions = builder.expressions;
        this.widgetFactory = builder.widgetFactory;
        this.monitor = builder.monitor;
        this.logger = builder.logger;
        this.exposureTracker = builder.exposureTracker;
        this.trackListener = builder.trackListener;
        this.fontProvider = builder.fontProvider;
        this.reporter = builder.reporter;
        this.tag = builder.tagValue;
    }

    /**
     * Each setter returns the same builder so calls can be chained. Only the tag, the debug flag,
     * the track listener, the logger and the exposure tracker have setters here, so the private
     * fields without one stay null when built.
     */
    public static class EngineConfigBuilder {
        private boolean debug = false;
        private DXLongSparseArray<br> widgets;
        private DXLongSparseArray<IDXEventHandler> templateNodes;
        private DXLongSparseArray<DXAbsDinamicDataParser> expressions;
        private bt widgetFactory;
        private l monitor;
        private LogListener logger;
        private TrackListener trackListener;
        private ExposureTracker exposureTracker;
        private FontProvider fontProvider;
        private String tagValue;
        private String tag;
        MetricReporter reporter;

        public EngineConfigBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public EngineConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * build can be called more than once; each call makes a new config that shares the same
         * listener and array references as the builder.
         */
        public EngineConfig build() {
            return new EngineConfig(this);
        }

        public EngineConfigBuilder setTrackListener(TrackListener listener) {
            this.trackListener = listener;
            return this;
        }

        public EngineConfigBuilder setLogger(LogListener logger) {
            this.logger = logger;
            return this;
        }

        public EngineConfigBuilder setExposureTracker(ExposureTracker tracker) {
            this.exposureTracker = tracker;
            return this;
        }
    }
}
