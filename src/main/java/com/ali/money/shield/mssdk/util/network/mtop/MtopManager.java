/*
 * Supplies one cached Mtop client for all requests. getMtop first runs a one-time SDK check
 * through initMtop, then caches either the host's IMtopGetter result or the default Mtop instance.
 * A getter therefore has to be set before the first getMtop call to take effect. Each method first
 * hands the call to $ipChange when it is set.
 */
package com.ali.money.shield.mssdk.util.network.mtop;

import android.content.Context;

import com.ali.money.shield.mssdk.util.LogUtil;
import com.ali.money.shield.mssdk.util.network.IMtopGetter;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.MtopSDK;
import mtopsdk.mtop.intf.Mtop;

public class MtopManager {

    public static transient IpChange $ipChange;

    private static Mtop mMtopInstance;

    private static IMtopGetter mMtopGetter;

    private static Boolean initiated = false;
    /**
     * Environment chosen through setEnvMode. It starts as ONLINE.
     */
    private static EnvModeEnum mEnvMode = EnvModeEnum.ONLINE;

    public static void setEnvMode(int envMode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setEnvMode.(I)V", new Object[]{envMode});
        } else {
            // Maps 0 to ONLINE, 1 to PREPARE, 2 to TEST and 3 to TEST_SANDBOX. Any other value
            // keeps the current mode.
            switch (envMode) {
                case 0:
                    mEnvMode = EnvModeEnum.ONLINE;
                    break;
                case 1:
                    mEnvMode = EnvModeEnum.PREPARE;
                    break;
                case 2:
                    mEnvMode = EnvModeEnum.TEST;
                    break;
                case 3:
                    mEnvMode = EnvModeEnum.TEST_SANDBOX;
                    break;
                default:
                    break;
            }
        }
    }

    private static void initMtop(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initMtop.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        // The class lock keeps concurrent first calls from running the SDK check twice. When a
        // host getter is set, the check is skipped and the flag is simply raised.
        synchronized (MtopManager.class) {
            if (!initiated && mMtopGetter == null) {
                try {
                    LogUtil.info("MS-SDK", "checkMtopSDKInit start");
                    MtopSDK.checkMtopSDKInit();
                    LogUtil.info("MS-SDK", "checkMtopSDKInit end");
                    initiated = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtil.error("MS-SDK", "mtop init exception!!! " + e.getMessage());
                    // Returning without setting initiated makes the next getMtop retry the check.
                    // getMtop still goes on to build a client this time.
                    return;
                }
            } else
                initiated = true;
        }
    }

    public static void setMtopGetter(IMtopGetter getter) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMtopGetter.(Lcom/ali/money/shield/mssdk/util/network/IMtopGetter;)V", new Object[]{getter});
        } else {
            mMtopGetter = getter;
        }
    }

    public static Mtop getMtop(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Mtop) change.ipc$dispatch("getMtop.(Landroid/content/Context;)Lmtopsdk/mtop/intf/Mtop;", new Object[]{context});
        }
        // The instance check below is not under the lock. A getter that returns null leaves the
        // cache empty, so the next call asks again.
        if (!initiated) {
            initMtop(context);
        }
        if (mMtopInstance == null) {
            if (mMtopGetter != null) {
                mMtopInstance = mMtopGetter.getMtop();
            } else {
                mMtopInstance = Mtop.instance(context);
            }
        }
        return mMtopInstance;

    }
}
