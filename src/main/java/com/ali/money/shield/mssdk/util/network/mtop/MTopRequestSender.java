/*
 * Sends the three cloud requests over Mtop as synchronous POST calls. Each request builds a Mtop
 * client through MtopManager and fills in the shared GlobalConfig.sClientInfo once. The request
 * then serializes client info and data with fastjson into an MtopRequest naming the API, sends it
 * with GlobalConfig.sTtid, and judges the response only by isApiSuccess. parseConfig maps the
 * configuration response onto a KgbListSummary for UpdateConfig. Every method first hands the call
 * to $ipChange when it is set.
 */
package com.ali.money.shield.mssdk.util.network.mtop;

import android.content.Context;

import com.ali.money.shield.mssdk.app.store.VirusInfoStore;
import com.ali.money.shield.mssdk.util.CommonUtil;
import com.ali.money.shield.mssdk.util.GlobalConfig;
import com.ali.money.shield.mssdk.util.LogUtil;
import com.ali.money.shield.mssdk.util.network.CloudRequestSender;
import com.ali.money.shield.mssdk.util.network.pojo.MtopRequest;
import com.alibaba.wlc.service.kgb.bean.AppParameter;
import com.alibaba.wlc.service.kgb.bean.KgbListSummary;
import com.alibaba.wlc.service.kgb.bean.KgbRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONArray;
import org.json.JSONObject;

public class MTopRequestSender extends CloudRequestSender {
    public static transient IpChange $ipChange;

    /**
     * Context used to obtain Mtop, build client info and open VirusInfoStore.
     */
    private Context mContext;

    public MTopRequestSender(Context context) {
        mContext = context;
    }

    /**
     * Returns the response data JSON, or null when Mtop is unavailable, the API call fails or any
     * step throws. The call blocks the calling thread for the whole round trip.
     */
    @Override
    public JSONObject cloudScan(KgbRequest rq) {
        IpChange change = $ipChange;
        if (change != null) {
            return (JSONObject) change.ipc$dispatch("cloudScan.(Lcom/alibaba/wlc/service/kgb/bean/KgbRequest;)Lorg/json/JSONObject;", new Object[]{this, rq});
        } else {
            MtopResponse response = null;
            JSONObject result = null;
            Mtop mtop = MtopManager.getMtop(mContext);

            if (mtop == null) {
                LogUtil.error("MS-SDK", "cloudScan : mtop init falied!!! reinit!!!");
                return null;
            }
            // Client info is built once from the GlobalConfig user fields and then reused by all
            // three requests and by any later caller.
            if (GlobalConfig.sClientInfo == null) {
                GlobalConfig.sClientInfo = CommonUtil.getClientInfo(mContext, GlobalConfig.sUserId, GlobalConfig.sUserNick, GlobalConfig.sUmid, GlobalConfig.sUtdid);
            }
            try {
                String cInfo = com.alibaba.fastjson.JSONObject.toJSONString(GlobalConfig.sClientInfo);
                LogUtil.info("MS-SDK", "cloudScan : client info:" + cInfo);

                // A request is marked full when it carries at least as many apps as the store
                // holds. For example, 10 apps against 8 stored entries is full, and 5 against 8 is
                // partial. With an empty store, every request is full, even one with no apps.
                long storedCount = VirusInfoStore.getInstance(mContext).getAll().size();
                if (rq.apps.size() >= storedCount) {
                    rq.fullScan = true;
                } else {
                    rq.fullScan = false;
                }
                String paramData = com.alibaba.fastjson.JSONObject.toJSONString(rq);
                LogUtil.info("MS-SDK", "cloudScan : paramData:" + paramData);
                MtopRequest msmRequest = new MtopRequest("mtop.wlc.kgb.syncscan");
                msmRequest.client = cInfo;
                msmRequest.data = paramData;
                long beginTime = System.currentTimeMillis();
                response = mtop.build(msmRequest, GlobalConfig.sTtid).reqMethod(MethodEnum.POST).syncRequest();
                LogUtil.info("MS-SDK", "cloudScan : cloud scan takes: " + (System.currentTimeMillis() - beginTime) + " MS");
                // These checks only log. The isApiSuccess test below alone decides the result.
                if (response.isSystemError()) {
                    LogUtil.error("MS-SDK", "系统错误: " + response.getRetCode());
                }

                if (response.isMtopSdkError()) {
                    LogUtil.error("MS-SDK", "MTopSDK错误: " + response.getRetCode());
                }

                if (response.isSessionInvalid()) {
                    LogUtil.error("MS-SDK", "无效的Session");
                }

                if (response.isExpiredRequest()) {
                    LogUtil.error("MS-SDK", "过期的请求");
                }

                if (!response.isApiSuccess()) {
                    LogUtil.error("MS-SDK", "api调用失败");
                    return null;
                }

                JSONObject json = response.getDataJsonObject();
                result = json;

            } catch (Exception e) {
                LogUtil.error("MS-SDK", e.getMessage());
            }
            return result;
        }

    }

    /**
     * Wraps the single app in a one-element KgbRequest and sends it to the "asyncscan" API without
     * setting fullScan. Returns false for a null app, a missing Mtop, an API failure or any
     * exception.
     */
    @Override
    public boolean postUninstallAppData(AppParameter app) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("postUninstallAppData.(Lcom/alibaba/wlc/service/kgb/bean/AppParameter;)Z", new Object[]{this, app});
        }
        if (app == null)
            return false;

        try {
            Mtop mtop = MtopManager.getMtop(mContext);

            if (mtop == null) {
                LogUtil.error("MS-SDK", "postUninstallAppData : mtop init falied!!! reinit!!!");
                return false;
            }

            KgbRequest rq = new KgbRequest();
            List<AppParameter> lst = new ArrayList<AppParameter>();
            lst.add(app);
            rq.apps = lst;
            if (GlobalConfig.sClientInfo == null) {
                GlobalConfig.sClientInfo = CommonUtil.getClientInfo(mContext, GlobalConfig.sUserId, GlobalConfig.sUserNick, GlobalConfig.sUmid, GlobalConfig.sUtdid);
            }

            MtopRequest msmRequest = new MtopRequest("mtop.wlc.kgb.asyncscan");
            msmRequest.client = com.alibaba.fastjson.JSONObject.toJSONString(GlobalConfig.sClientInfo);
            msmRequest.data = com.alibaba.fastjson.JSONObject.toJSONString(rq);
            MtopResponse response = mtop.build(msmRequest, GlobalConfig.sTtid).reqMethod(MethodEnum.POST).syncRequest();
            return response.isApiSuccess();

        } catch (Exception e) {
            LogUtil.error("MS-SDK", "postUninstallAppData : " + e.getMessage());
            return false;
        }
    }

    /**
     * Sends only client info, with no data, to the "cfg" API. It returns null when Mtop is missing
     * or the API fails, and otherwise returns whatever parseConfig yields. Exceptions are not
     * caught here and reach UpdateConfig's handler.
     */
    @Override
    public KgbListSummary synchronizeConfig() {
        IpChange change = $ipChange;
        if (change != null) {
            return (KgbListSummary) change.ipc$dispatch("synchronizeConfig.()Lcom/alibaba/wlc/service/kgb/bean/a;", new Object[]{this});
        } else {
            Mtop mtop = MtopManager.getMtop(mContext);

            if (mtop == null) {
                LogUtil.error("MS-SDK", "synchronizeConfig : mtop init falied!!! reinit!!!");
                return null;
            }
            if (GlobalConfig.sClientInfo == null) {
                GlobalConfig.sClientInfo = CommonUtil.getClientInfo(mContext, GlobalConfig.sUserId, GlobalConfig.sUserNick, GlobalConfig.sUmid, GlobalConfig.sUtdid);
            }

            MtopRequest msmRequest = new MtopRequest("mtop.wlc.kgb.cfg");
            msmRequest.client = com.alibaba.fastjson.JSONObject.toJSONString(GlobalConfig.sClientInfo);
            MtopResponse response = mtop.build(msmRequest, GlobalConfig.sTtid).reqMethod(MethodEnum.POST).syncRequest();

            if (!response.isApiSuccess()) {
                LogUtil.error("MS-SDK", "synchronizeConfig : request sms config failed,api failed");
                return null;
            }
            LogUtil.info("MS-SDK", "synchronizeConfig : parse config data");
            KgbListSummary config = parseConfig(response.getDataJsonObject());
            if (config == null)
                LogUtil.info("MS-SDK", "synchronizeConfig : parse config data error");
            return config;
        }
    }

    /**
     * Maps "feature" to count, the "phishingTargets" strings to whiteList and the "urlWhiteList"
     * strings to blackList. An empty array leaves that list unset. The object is created before
     * parsing, so a missing required key stops parsing but still returns a partly filled object
     * rather than null.
     */
    public static KgbListSummary parseConfig(JSONObject dataJsonObject) {
        IpChange change = $ipChange;
        if (change != null) {
            return (KgbListSummary) change.ipc$dispatch("parseConfig.(Lorg/json/JSONObject;)Lcom/alibaba/wlc/service/kgb/bean/a;", new Object[]{dataJsonObject});
        }

        if (dataJsonObject == null)
            return null;

        KgbListSummary result = null;
        try {
            result = new KgbListSummary();
            result.count = dataJsonObject.getInt("feature");
            JSONArray whiteArray = dataJsonObject.getJSONArray("phishingTargets");
            if (whiteArray.length() > 0) {
                List<String> whiteKB = new ArrayList<String>();
                for (int i = 0; i < whiteArray.length(); i++) {
                    whiteKB.add(whiteArray.getString(i));
                }
                result.whiteList = whiteKB;
            }
            JSONArray blackArray = dataJsonObject.getJSONArray("urlWhiteList");
            if (blackArray.length() > 0) {
                List<String> blackKB = new ArrayList<String>();
                for (int i = 0; i < blackArray.length(); i++) {
                    blackKB.add(blackArray.getString(i));
                }
                result.blackList = blackKB;
            }

            // Defaults to 7 days, 1000*60*60*24*7 = 604800000 ms, when the key is absent. If an
            // earlier key was missing, this line is never reached and timestamp keeps the value
            // KgbListSummary starts with.
            result.timestamp = dataJsonObject.optLong("fullScanInterval", 1000L * 60 * 60 * 24 * 7);
        } catch (Exception e) {
            LogUtil.exception(e);
        }

        return result;
    }
}
