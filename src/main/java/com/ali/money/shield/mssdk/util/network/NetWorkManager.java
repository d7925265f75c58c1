/*
 * Holds the process-wide CloudRequestSender and forwards network setup to MtopManager.
 * getCloudRequestSender lazily builds one MTopRequestSender. setClientGetter and setNetworkEnvMode
 * only configure MtopManager, so they should run before the first request creates and caches the
 * Mtop client. Each method first hands the call to $ipChange when it is set.
 */
package com.ali.money.shield.mssdk.util.network;

import android.content.Context;

import com.ali.money.shield.mssdk.util.LogUtil;
import com.ali.money.shield.mssdk.util.network.mtop.MTopRequestSender;
import com.ali.money.shield.mssdk.util.network.mtop.MtopManager;
import com.android.alibaba.ip.runtime.IpChange;

public class NetWorkManager {
    public static transient IpChange $ipChange;

    /**
     * JSON keys used when reading cloud scan results.
     */
    public static final String APP_RESULTS = "appResults";
    public static final String VIRUS_INFO = "virusInfo";
    public static final String EXTRA_INFO = "extraInfos";
    public static final String RESULT_CODE = "resultCode";
    public static final String NETWORK_TYPE = "mtop";

    private static CloudRequestSender mSender = null;

    public static CloudRequestSender getCloudRequestSender(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return (CloudRequestSender) change.ipc$dispatch("getCloudRequestSender.(Landroid/content/Context;)Lcom/ali/money/shield/mssdk/util/network/CloudRequestSender;", new Object[]{context});
        }
        // The check is not synchronized, and only the first caller's context is kept. Later
        // contexts are ignored once the sender exists.
        if (mSender == null)
            mSender = new MTopRequestSender(context);
        return mSender;
    }

    public static void setClientGetter(Object getter) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setClientGetter.(Ljava/lang/Object;)V", new Object[]{getter});
            return;
        }
        if (!(getter instanceof IMtopGetter)) {
            LogUtil.error("MS-SDK", "setClientGetter : not IMtopGetter");
            new RuntimeException("wrong getter for network is passed to mssdk");
        }
        // The getter is only used when MtopManager.getMtop runs before any Mtop instance has been
        // cached.
        MtopManager.setMtopGetter((IMtopGetter) getter);
    }

    public static void setNetworkEnvMode(int mode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setNetworkEnvMode.(I)V", new Object[]{mode});
            return;
        }
        MtopManager.setEnvMode(mode);
    }
}
