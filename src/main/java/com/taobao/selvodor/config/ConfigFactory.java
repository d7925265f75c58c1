/*
 * Keeps one process-wide holder for the action bar style and factory that other code registers and
 * later looks up. Both slots start null until a register call fills them, and each later register
 * call replaces the earlier object. Each method first checks $ipChange and, when it is set, hands
 * the call to its ipc$dispatch and returns that result instead of running the body.
 */
package com.taobao.selvodor.config;

import com.android.alibaba.ip.runtime.IpChange;

public class ConfigFactory {
    /**
     * When non-null, every method here forwards to ipc$dispatch with its signature string and
     * arguments, and its own body never runs.
     */
    public static transient IpChange $ipChange;

    private static ConfigFactory sInstance;

    /**
     * Lazily creates the single instance, re-checking inside the class lock so two threads racing
     * past the first null check still build only one.
     */
    public static ConfigFactory getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConfigFactory) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/config/ConfigFactory;", new Object[0]);
        }

        if (sInstance == null) {
            synchronized (ConfigFactory.class) {
                if (sInstance == null) {
                    sInstance = new ConfigFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null until registerActionBarStyle is called, so callers of the getter must handle null.
     */
    private IActionBarStyle actionBarStyle;


    public IActionBarStyle getActionBarStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IActionBarStyle) ipChange.ipc$dispatch("getActionBarStyle.()Lcom/taobao/selvodor/config/IActionBarStyle;", new Object[]{this});
        }

        return actionBarStyle;
    }

    public void registerActionBarStyle(IActionBarStyle style) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerActionBarStyle.(Lcom/taobao/selvodor/config/IActionBarStyle;)V", new Object[]{this, style});
            return;
        }

        actionBarStyle = style;
    }

    /**
     * Same rule as actionBarStyle: null until registered, and overwritten by each later
     * registration.
     */
    private IActionBarFactory actionBarFactory;

    public IActionBarFactory getActionBarFactory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IActionBarFactory) ipChange.ipc$dispatch("getActionBarFactory.()Lcom/taobao/selvodor/config/IActionBarFactory;", new Object[]{this});
        }

        return actionBarFactory;
    }

    public void registerActionBarFactory(IActionBarFactory factory) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerActionBarFactory.(Lcom/taobao/selvodor/config/IActionBarFactory;)V", new Object[]{this, factory});
            return;
        }

        actionBarFactory = factory;
    }
}
