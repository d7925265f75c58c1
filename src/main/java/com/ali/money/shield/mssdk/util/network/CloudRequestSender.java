/*
 * Contract for the three cloud calls: scan a request, report one uninstalled app, and fetch
 * configuration. NetWorkManager hands out a single implementation, MTopRequestSender, which
 * UpdateConfig and other callers use through this type.
 */
package com.ali.money.shield.mssdk.util.network;

import com.alibaba.wlc.service.kgb.bean.AppParameter;
import com.alibaba.wlc.service.kgb.bean.KgbListSummary;
import com.alibaba.wlc.service.kgb.bean.KgbRequest;
import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

public abstract class CloudRequestSender {
    public static transient IpChange $ipChange;

    public abstract JSONObject cloudScan(KgbRequest kgbRequest);

    public abstract boolean postUninstallAppData(AppParameter appParameter);

    public abstract KgbListSummary synchronizeConfig();

}
