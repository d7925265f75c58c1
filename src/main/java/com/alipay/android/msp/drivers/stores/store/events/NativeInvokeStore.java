/*
 * Forwards a template event to a service found by class name. onMspAction reads the class name,
 * method, param and type from the event parameters. getCommonService uses the class name and the
 * stored type to look up a service object and keeps it only if it is a UniResultActionService. The
 * type field is set in onMspAction before the lookup, which reads it. On success, param is handed
 * to the service's setData. The method always returns an empty string.
 */
package com.alipay.android.msp.drivers.stores.store.events;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.birdnest.api.UniResultActionService;
import com.alipay.android.msp.drivers.actions.EventAction;
import com.alipay.android.msp.drivers.stores.store.LocalEventStore;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.android.alibaba.ip.runtime.IpChange;

public class NativeInvokeStore extends LocalEventStore {
    public static transient /* synthetic */ IpChange $ipChange;
    private UniResultActionService mUniResultActionService;
    /**
     * Set on each onMspAction call and read by getCommonService, so it must be assigned before the
     * lookup runs.
     */
    private String type;

    public NativeInvokeStore(int bizId) {
        super(bizId);
    }

    @Override // com.alipay.android.msp.drivers.stores.store.LocalEventStore
    @Nullable
    public String onMspAction(EventAction eventAction, EventAction.MspEvent mspEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("onMspAction.(Lcom/alipay/android/msp/drivers/actions/EventAction;Lcom/alipay/android/msp/drivers/actions/EventAction$MspEvent;)Ljava/lang/String;", new Object[]{this, eventAction, mspEvent});
        }
        JSONObject actionParamsJson = mspEvent.getActionParamsJson();
        // "androidClass" takes precedence over "class"; "class" is read only when the first is
        // null or empty.
        String className = actionParamsJson.getString("androidClass");
        if (TextUtils.isEmpty(className)) {
            className = actionParamsJson.getString("class");
        }
        String method = actionParamsJson.getString("method");
        String param = actionParamsJson.getString("param");
        this.type = actionParamsJson.getString("type");
        // Once a service has been found it stays in the field and this whole block is skipped, so
        // setData runs only on the call that finds the service. While lookups return null, each
        // call tries again.
        if (this.mUniResultActionService == null) {
            this.mUniResultActionService = getCommonService(className);
            if (this.mUniResultActionService != null) {
                LogUtil.record(1, "NativeInvokeStore:onMspAction", "uniResultActionService != null");
                char c = 65535;
                // The hash and equals checks only choose a branch. Case 0 and default both call
                // setData, so any method name leads to setData(param).
                switch (method.hashCode()) {
                    case 1984503596:
                        if (method.equals("setData")) {
                            c = 0;
                        }
                    default:
                        switch (c) {
                            case 0:
                            default:
                                this.mUniResultActionService.setData(param);
                                break;
                        }
                }
            }
        }
        return "";
    }

    private UniResultActionService getCommonService(String className) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UniResultActionService) ipChange.ipc$dispatch("getCommonService.(Ljava/lang/String;)Lcom/alipay/android/app/birdnest/api/UniResultActionService;", new Object[]{this, className});
        }
        LoggerFactory.getTraceLogger().debug("msp", "getCommonService : " + className);
        Object uniService = PhoneCashierMspEngine.getMspUtils().findUniService(className, this.type);
        // Any other type of object, or null, is turned into null so that the caller stores nothing
        // and can retry.
        UniResultActionService service = uniService instanceof UniResultActionService ? (UniResultActionService) uniService : null;
        if (service == null) {
            LoggerFactory.getTraceLogger().debug("msp", "getCommonService : null");
        }
        return service;
    }
}
