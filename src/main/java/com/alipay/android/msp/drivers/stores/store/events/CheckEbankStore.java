/*
 * Answers a template event that asks which bank apps are installed. onMspAction reads "notifyName"
 * and the "ebanks" array from the event parameters and asks getMultiPackageStatus for a status on
 * each entry. It posts the result on the event bus under "msp_notify_tpl" and also returns it as a
 * JSON string. getMultiPackageStatus reads the package manager through the inherited mContext.
 */
package com.alipay.android.msp.drivers.stores.store.events;

import android.content.pm.PackageInfo;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.drivers.actions.EventAction;
import com.alipay.android.msp.drivers.stores.store.LocalEventStore;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.android.alibaba.ip.runtime.IpChange;

public class CheckEbankStore extends LocalEventStore {
    public static transient /* synthetic */ IpChange $ipChange;

    public CheckEbankStore(int bizId) {
        super(bizId);
    }

    @Override // com.alipay.android.msp.drivers.stores.store.LocalEventStore
    @Nullable
    public String onMspAction(EventAction eventAction, EventAction.MspEvent mspEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("onMspAction.(Lcom/alipay/android/msp/drivers/actions/EventAction;Lcom/alipay/android/msp/drivers/actions/EventAction$MspEvent;)Ljava/lang/String;", new Object[]{this, eventAction, mspEvent});
        }
        LogUtil.record(1, "CheckEbankStore:onMspAction", "time:" + System.currentTimeMillis());
        JSONObject actionParamsJson = mspEvent.getActionParamsJson();
        String notifyName = actionParamsJson.getString("notifyName");
        // A null "ebanks" array yields an empty status array, not an error.
        JSONArray multiPackageStatus = getMultiPackageStatus(actionParamsJson.getJSONArray("ebanks"));
        JSONObject ebankNotifyData = new JSONObject();
        ebankNotifyData.put("notifyName", (Object) notifyName);
        // The statuses are stored as a JSON string inside the notify object, not as a nested
        // array.
        ebankNotifyData.put("ebanks", (Object) multiPackageStatus.toString());
        EventBusManager.getInstance().post(ebankNotifyData, "msp_notify_tpl");
        LogUtil.record(1, "CheckEbankStore:onDialogAction", "nativeProc" + System.currentTimeMillis());
        return ebankNotifyData.toString();
    }

    /**
     * Builds one output object per input entry, in input order. Each entry is the input's fields
     * plus "status", which is "notInstall", "lowVersion" or "ok".
     */
    private JSONArray getMultiPackageStatus(JSONArray packageData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONArray) ipChange.ipc$dispatch("getMultiPackageStatus.(Lcom/alibaba/fastjson/JSONArray;)Lcom/alibaba/fastjson/JSONArray;", new Object[]{this, packageData});
        }
        JSONArray packageStatus = new JSONArray();
        if (packageData != null) {
            for (int i = 0; i < packageData.size(); i++) {
                JSONObject singlePackageData = packageData.getJSONObject(i);
                PackageInfo packageInfo = null;
                try {
                    // With no context, or if the lookup throws (such as for a package that is not
                    // installed), packageInfo stays null and the entry is reported as
                    // "notInstall".
                    if (this.mContext != null) {
                        packageInfo = this.mContext.getPackageManager().getPackageInfo(singlePackageData.getString("pkgName"), 64);
                    } else {
                        LogUtil.record(4, "CheckEbankStore:getMultiPackageStatus", "context == null");
                    }
                } catch (Throwable throwable) {
                    LogUtil.printExceptionStackTrace(throwable);
                }
                String status = "ok";
                if (packageInfo == null) {
                    status = "notInstall";
                } else if (packageInfo.versionCode < singlePackageData.getIntValue("version")) {
                    status = "lowVersion";
                }
                JSONObject singlePackageStatus = null;
                try {
                    // Re-parsing the entry's text builds a new object, so adding "status" leaves
                    // the input array unchanged. If parsing fails, the entry falls back to an
                    // object holding only "status".
                    singlePackageStatus = JSON.parseObject(singlePackageData.toString());
                } catch (Exception e) {
                    LogUtil.printExceptionStackTrace(e);
                }
                if (singlePackageStatus == null) {
                    singlePackageStatus = new JSONObject();
                }
                singlePackageStatus.put("status", (Object) status);
                packageStatus.add(singlePackageStatus);
            }
        }
        return packageStatus;
    }
}
