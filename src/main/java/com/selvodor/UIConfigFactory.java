/*
 * Holds process-wide UI settings behind a lazily created singleton: a pull-to-refresh loading view
 * factory and a default icon font path. Callers get the shared instance from getInstance and read
 * the two values through getters. Neither field is assigned in this class, so each getter returns
 * whatever its field holds, null by default. Each method first hands the call to $ipChange when
 * that field holds an IpChange.
 */
package com.selvodor;

import com.android.alibaba.ip.runtime.IpChange;
import com.handmark.pulltorefresh.library.IPullViewLoadingFactory;

public class UIConfigFactory {
    public static transient IpChange $ipChange;

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static UIConfigFactory sInstance;

    /**
     * Returned as-is by getPullViewLoadingFactory, with no default substituted when null.
     */
    private IPullViewLoadingFactory mIPullViewLoadingFactory;

    /**
     * FontIcon 本地字体库 路径
     */
    private String mDefaultIconFontPath;

    /**
     * 实例
     *
     * @return 实例
     */
    public static UIConfigFactory getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (UIConfigFactory) ipChange.ipc$dispatch("getInstance.()Lcom/selvodor/UIConfigFactory;", new Object[0]);
        }
        // Double-checked creation. The outer test skips the lock once the instance exists. The
        // inner test stops a thread that waited on the lock from creating a second instance.
        if (null == sInstance) {
            synchronized (UIConfigFactory.class) {
                if (null == sInstance) {
                    sInstance = new UIConfigFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取 下拉刷新 加载view
     *
     * @return IPullViewLoadingFactory
     */
    public IPullViewLoadingFactory getPullViewLoadingFactory() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IPullViewLoadingFactory) ipChange.ipc$dispatch("getPullViewLoadingFactory.()Lcom/handmark/pulltorefresh/library/IPullViewLoadingFactory;", new Object[]{this});
        }
        return mIPullViewLoadingFactory;
    }

    /**
     * 获取默认IconFont 路径
     *
     * @return 默认IconFont
     */
    public String getDefaultIconFontPath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getDefaultIconFontPath.()Ljava/lang/String;", new Object[]{this});
        }
        return mDefaultIconFontPath;
    }
}
