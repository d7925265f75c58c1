// Stand-in for the update SDK's listener of new app versions ("main"): a newer version is offered
// through the app's confirm dialog (Config.uiConfirmClass); accepting it records the version as
// the install target. Downloading and installing the package is the device's part and is not done
// here. The dialog is asked for on the main thread. a() runs once when the listener is made: the
// record of an install that took (its version is the one running) is dropped.
package com.taobao.update.apk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.update.Config;
import com.taobao.update.apk.history.ApkUpdateHistory;
import com.taobao.update.b.e;
import com.taobao.update.b.k;
import com.taobao.update.datasource.UpdateListener;
import com.taobao.update.utils.UpdateUtils;

public class b_2 implements UpdateListener {

    public b_2() {
        a();
    }

    protected void a() {
        ApkUpdateHistory.Data history = ApkUpdateHistory.getData();
        if (history != null && history.toVersion.equals(UpdateUtils.getVersionName())) {
            ApkUpdateHistory.clear();
        }
    }

    @Override
    public void onUpdate(boolean force, JSONObject updateInfo, String errorMessage) {
        final MainUpdateData data = UpdateUtils.toJavaObject(updateInfo, MainUpdateData.class);
        if (data == null || TextUtils.isEmpty(data.version) || data.version.equals(UpdateUtils.getVersionName())) {
            return;
        }
        Config config = com.taobao.update.e_2.getInstance().getConfig();
        if (config == null || config.uiConfirmClass == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> confirm(config, data));
    }

    private void confirm(Config config, final MainUpdateData data) {
        try {
            e confirmUi = (e) config.uiConfirmClass.newInstance();
            confirmUi.alertForConfirm(data.info == null ? "" : data.info, new k() {
                @Override
                public String getType() {
                    return "NOTIFY_NEW_APK_UPDATE";
                }

                @Override
                public String getTitleText() {
                    return data.version;
                }

                @Override
                public String getConfirmText() {
                    return "OK";
                }

                @Override
                public String getCancelText() {
                    return "Cancel";
                }

                @Override
                public void onConfirm() {
                    ApkUpdateHistory.update(data.version);
                }

                @Override
                public void onCancel() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void patchProcessListener(PatchListener listener) {
    }
}
