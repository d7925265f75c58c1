/*
 * Keeps one lazily created shared instance holding a set of collectors, with entry points for
 * performance timings and for errors. Both collect methods read the same collector set and do
 * nothing when it is null.
 */
package com.taobao.android.dinamicx.monitor;

import android.support.annotation.NonNull;

import com.taobao.android.dinamicx.DXError;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.Set;

/**
 * 性能、错误等信息收集类回调
 */
public class RuntimeProfilingInfoCollector {

    public interface ICollector {

    }

    private static RuntimeProfilingInfoCollector sInstance;

    private Set<ICollector> mCollectors;

    @NonNull
    public static RuntimeProfilingInfoCollector getInstance() {
        if (sInstance == null) {
            // A second null check inside the class lock means threads that race past the first
            // check still create only one instance.
            synchronized (RuntimeProfilingInfoCollector.class) {
                if (sInstance == null) {
                    sInstance = new RuntimeProfilingInfoCollector();
                }
            }
        }
        return sInstance;
    }

    public void collectPerformanceInfo(int level, String biztype, String featureType, String serviceId,
                                 DXTemplateItem dxTemplateItem, double consumingTime) {
        if (mCollectors != null) {
            for (ICollector collector : mCollectors) {
            }
        }
    }

    public void collectErrorInfo(@NonNull DXError dxError, boolean isSimplePipeline) {
        if (mCollectors != null) {
            for (ICollector collector : mCollectors) {
            }
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private RuntimeProfilingInfoCollector() {

    }
}
