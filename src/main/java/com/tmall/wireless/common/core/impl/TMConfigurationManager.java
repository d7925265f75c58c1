/*
 * Keeps one lazily created configuration manager. It owns one strong box per environment (product,
 * stage, test and mock) and an environment setting that defaults to PRODUCT. All four boxes are
 * built eagerly when the instance is created, so the first getInstance call also runs the mock
 * box's asset read.
 */
package com.tmall.wireless.common.core.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.common.core.ITMConfigurationManager;
import com.tmall.wireless.common.core.ITMStrongBox;

public class TMConfigurationManager implements ITMConfigurationManager {
    /**
     * When this is set, every method here passes its call and arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient IpChange $ipChange;
    private static TMConfigurationManager sInstance = null;
    private AppEnvironment env = AppEnvironment.PRODUCT;
    private ITMStrongBox productBox = new TMProductStrongBox();
    private ITMStrongBox stageBox = new TMStageStrongBox();
    private ITMStrongBox testBox = new TMTestStrongBox();
    private ITMStrongBox mockBox = new TMMockStrongBox();

    private TMConfigurationManager() {
    }

    public static synchronized TMConfigurationManager getInstance() {
        synchronized (TMConfigurationManager.class) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (TMConfigurationManager) ipChange.ipc$dispatch("getInstance.()Lcom/tmall/wireless/common/core/impl/TMConfigurationManager;", new Object[0]);
            }
            if (sInstance == null) {
                sInstance = new TMConfigurationManager();
            }
            return sInstance;
        }
    }

    public String getYaPlatform() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getYaPlatform.()Ljava/lang/String;", new Object[]{this}) : "android";
    }
}
