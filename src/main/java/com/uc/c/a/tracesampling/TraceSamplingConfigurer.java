/*
 * Reads the jank-trace and image-trace sampling rates from the owner's config map. One random draw
 * then decides each trace switch, which is turned on or off through the owner's setTraceSwitch.
 * Nothing happens when the owner has no config source.
 */
package com.uc.c.a.tracesampling;

import java.util.Map;

/**
 * 根据配置中的采样率决定是否打开jank trace和image trace
 */
class TraceSamplingConfigurer implements com.efs.sdk.base.c.a_2 {

    final TracePlugin owner;

    TraceSamplingConfigurer(final TracePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        /* 计算丢弃策略，此处分别处理，因为有可能存在不对称的采样率设置
         * */
        if (owner.configSource != null) {
            Map<String, Object> map = owner.configSource.b();

            Object janktraceObj = map.get("flu_janktrace_sampling_rate");
            Object imagetraceObj = map.get("flu_imagetrace_sampling_rate");

            // A missing key leaves its rate at 0, which always turns that switch off. A value that
            // is not numeric makes parseDouble throw.
            double janktraceInterval = 0d;
            double imagetraceInterval = 0d;

            if (janktraceObj != null) {
                janktraceInterval = Double.parseDouble(janktraceObj.toString());
            }

            if (imagetraceObj != null) {
                imagetraceInterval = Double.parseDouble(imagetraceObj.toString());
            }

            // Rates are percentages and the draw lies in [0, 100). A rate of 25 enables a switch
            // when ran ≤ 25, about a quarter of the time. Both switches share this one draw, so
            // whenever the lower-rate switch is on, the higher-rate one is on too.
            double ran = Math.random() * 100d;

            // The != 0 test keeps a rate of 0 off even if the draw is exactly 0.
            if (ran <= janktraceInterval && janktraceInterval != 0d) {
                owner.setTraceSwitch("setTraceInterceptor", true);
            } else {
                owner.setTraceSwitch("setTraceInterceptor", false);
            }

            if (ran <= imagetraceInterval && imagetraceInterval != 0d) {
                owner.setTraceSwitch("enableMoreImageTraces", true);
            } else {
                owner.setTraceSwitch("enableMoreImageTraces", false);
            }
        }
    }
}
