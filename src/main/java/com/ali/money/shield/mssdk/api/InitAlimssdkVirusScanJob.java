/*
 * Runs a device risk check through AppCheckManager, initializing the SDK through SecurityManager
 * first when it has not yet succeeded. init requires the launcher check from OrangeAdapter to pass
 * and both arguments to be non-null. If SDK init already succeeded, checkDeviceRiskSync(5000) runs
 * at once on the caller's thread. Otherwise initParams go to SecurityManager.init with a callback
 * whose onInited and alReadyInited each wait 2000 ms and then run the same check. Exceptions
 * inside these paths are caught and logged rather than passed to the caller.
 */
package com.ali.money.shield.mssdk.api;

import android.content.Context;

import com.ali.money.shield.mssdk.app.api.AppCheckManager;
import com.ali.money.shield.mssdk.util.LogUtil;
import com.ali.money.shield.mssdk.util.OrangeAdapter;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Map;

public class InitAlimssdkVirusScanJob implements Serializable {
    public static transient IpChange $ipChange;

    public final void init(final Context context, Map<String, Object> initParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When $ipChange is set, the call is forwarded with this instance and both arguments,
            // and the body below is skipped.
            ipChange.ipc$dispatch("init.(Landroid/content/Context;Ljava/util/Map;)V", new Object[]{this, context, initParams});
            return;
        }
        // If any condition fails, only the parameter error is logged and no check or init happens.
        if (OrangeAdapter.isTaoBaoNextLauncher(context) && context != null && initParams != null) {
            try {
                // Fast path: init has already succeeded, so no callback is needed.
                if (SecurityManager.isSdkInitSuccess()) {
                    LogUtil.info("MS-SDK", "InitAlimssdkVirusScanJob checkDeviceRiskSync immediately");
                    AppCheckManager.getInstance(context).checkDeviceRiskSync(5000);
                } else {
                    LogUtil.info("MS-SDK", "InitAlimssdkVirusScanJob need init first");
                    // The anonymous callback captures context, which is why the parameter is
                    // declared final.
                    SecurityManager.getInstance(context).init(initParams, new IInitCallBack() {

                        public transient IpChange $ipChange;

                        @Override
                        public void onInited() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onInited.()V", new Object[]{this});
                                return;
                            }
                            LogUtil.info("MS-SDK", "InitAlimssdkVirusScanJob onInited");
                            try {
                                if (SecurityManager.isSdkInitSuccess()) {
                                    // Success is checked before sleeping, so nothing waits when
                                    // init failed; the sleep blocks whichever thread invokes the
                                    // callback.
                                    Thread.sleep(2000);
                                    AppCheckManager.getInstance(context).checkDeviceRiskSync(5000);
                                }
                            } catch (Exception e) {

                                // Catching Exception also covers InterruptedException from the
                                // sleep, so an interrupt skips the check and is only logged.
                                e.printStackTrace();

                                LogUtil.error("MS-SDK", "InitAlimssdkVirusScanJob Failed0: " + e.getMessage());

                            }
                        }

                        @Override
                        public void onPreInited() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onPreInited.()V", new Object[]{this});
                                return;
                            }
                            // Only logs; no check is started at this stage.
                            LogUtil.info("MS-SDK", "InitAlimssdkVirusScanJob onPreInited");
                        }

                        @Override
                        public void alReadyInited() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("alReadyInited.()V", new Object[]{this});
                                return;
                            }
                            LogUtil.info("MS-SDK", "InitAlimssdkVirusScanJob alReadyInited");
                            try {
                                // Unlike onInited, this sleeps first and checks init success
                                // afterwards.
                                Thread.sleep(2000);
                                if (SecurityManager.isSdkInitSuccess()) {
                                    AppCheckManager.getInstance(context).checkDeviceRiskSync(5000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                LogUtil.error("MS-SDK", "InitAlimssdkVirusScanJob Failed1: " + e.getMessage());

                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Covers failures of the fast-path check and of starting init; errors inside the
                // callbacks are handled by their own catch blocks.
                e.printStackTrace();

                LogUtil.error("MS-SDK", "InitAlimssdkVirusScanJob Failed2: " + e.getMessage());
            }
        } else {
            LogUtil.info("MS-SDK", "InitAlimssdkVirusScanJob param error");
        }

    }
}
