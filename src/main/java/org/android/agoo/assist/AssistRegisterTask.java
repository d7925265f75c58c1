/*
 * Reads vendor push credentials from the app's manifest meta-data and registers with the Xiaomi,
 * Meizu, Oppo, Vivo and Huawei push services in that order. Everything runs inside one catch
 * block. If a meta-data key is absent, the call on its value throws, the error is logged, and
 * every later registration in the sequence is skipped.
 */
package org.android.agoo.assist;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.taobao.accs.utl.ALog;

import org.android.agoo.huawei.HuaweiRegistrar;
import org.android.agoo.mezu.MeizuRegistrar;
import org.android.agoo.oppo.OppoRegistrar;
import org.android.agoo.vivo.VivoRegistrar;
import org.android.agoo.xiaomi.XiaomiRegistrar;

 class AssistRegisterTask implements Runnable {
    /**
     * Only its context is used here, to name the package whose meta-data is read.
     */
    final BaseMeetingComponent registrar;

    AssistRegisterTask(BaseMeetingComponent registrar) {
        this.registrar = registrar;
    }

    @Override
    public void run() {
        try {
            // The package manager comes from the shared app context, but the package name comes
            // from the registrar's own context.
            PackageManager packageManager = ChatController.appContext.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(registrar.context.getPackageName(), PackageManager.GET_META_DATA);
            // Each occurrence of the marker is removed, so a value of "appid=123" becomes "123".
            String xmAppId = appInfo.metaData.getString("org.android.agoo.xiaomi.app_id").replace("appid=", "");
            String xmAppKey = appInfo.metaData.getString("org.android.agoo.xiaomi.app_key").replace("appkey=", "");
            String mzAppId = appInfo.metaData.getString("org.android.agoo.meizu.app_id").replace("appid=", "");
            String mzAppKey = appInfo.metaData.getString("org.android.agoo.meizu.app_key").replace("appkey=", "");
            // Oppo values are passed through unchanged, with no prefix stripping.
            String oppoAppKey = appInfo.metaData.getString("org.android.agoo.oppo.app_key");
            String oppoAppSecret = appInfo.metaData.getString("org.android.agoo.oppo.app_secret");
            XiaomiRegistrar.register(ChatController.appContext, xmAppId, xmAppKey);
            MeizuRegistrar.register(ChatController.appContext, mzAppId, mzAppKey);
            OppoRegistrar.register(ChatController.appContext, oppoAppKey, oppoAppSecret);
            VivoRegistrar.register(ChatController.appContext);
            HuaweiRegistrar.register(ChatController.appContext);
        } catch (Throwable e) {
            ALog.e("AssistManager", "old register err", e, new Object[0]);
        }

    }
}
