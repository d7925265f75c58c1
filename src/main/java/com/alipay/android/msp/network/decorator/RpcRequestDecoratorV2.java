/*
 * Builds the RpcRequestDataV2 payload for a cashier RPC from a RequestConfig, the raw input string
 * and the business id nWorkIndex. The first request of a flow takes the long path: it picks the
 * action from markers in the input, gathers user, device, channel and scene data into one extinfo
 * JSON object, consumes two one-shot memory caches, and queues follow-up work on TaskHelper. Later
 * requests only set action, session, API version, bp and tid, then rewrite extinfo as JSON with an
 * optional obscuredTouch flag. Both paths finish by tagging the config's statistic event with the
 * chosen action.
 */
package com.alipay.android.msp.network.decorator;

import android.content.Context;
import android.content.pm.Signature;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.biz.thirdpay.ThirdPayManager;
import com.alipay.android.msp.core.context.MspContext;
import com.alipay.android.msp.core.context.MspContextManager;
import com.alipay.android.msp.core.context.MspTradeContext;
import com.alipay.android.msp.framework.constraints.IChannelInfo;
import com.alipay.android.msp.framework.drm.DrmManager;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.framework.helper.MspConfig;
import com.alipay.android.msp.framework.hardwarepay.old.MspHardwarePayUtil;
import com.alipay.android.msp.framework.lowdevice.MspLowDeviceManager;
import com.alipay.android.msp.framework.preload.PreloadManager;
import com.alipay.android.msp.framework.statisticsv2.model.StEvent;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.framework.tid.TidStorage;
import com.alipay.android.msp.framework.util.FwUtils;
import com.alipay.android.msp.network.model.RequestConfig;
import com.alipay.android.msp.network.model.RpcRequestDataV2;
import com.alipay.android.msp.pay.CashierSceneDictionary;
import com.alipay.android.msp.pay.GlobalConstant;
import com.alipay.android.msp.pay.service.MspInitAssistService;
import com.alipay.android.msp.perf.CashierPerformanceHelper;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.plugin.manager.PluginManager;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.android.msp.utils.MspContextUtil;
import com.alipay.android.msp.utils.UserLocation;
import com.alipay.android.msp.utils.Utils;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
public final class RpcRequestDecoratorV2 {

    /**
     * Convenience overload that passes userNewUTDID as false to the UA and manufacturer preload
     * getters.
     */
    public static RpcRequestDataV2 todo(RequestConfig requestConfig, String strInput, int nWorkIndex, boolean reqAsync)
            throws JSONException {
        return todo(requestConfig, strInput, nWorkIndex, reqAsync, false);
    }

    /**
     * On the first request strInput is only searched as text; on later requests it is parsed with
     * JSON.parseObject, so non-JSON input there surfaces as the declared JSONException.
     */
    public static RpcRequestDataV2 todo(RequestConfig requestConfig, String strInput, int nWorkIndex,
                                        boolean reqAsync, boolean userNewUTDID) throws JSONException {
        CashierPerformanceHelper.setCurrentThreadPriority(-18);

        final GlobalHelper gh = GlobalHelper.getInstance();
        // Handed to each preload-cache getter and later to assembleLog in the background task, so
        // the reported preload statistics cover this build's lookups.
        final HashMap<String, String> perPerformanceMap = new HashMap<String, String>();
        // mc is null when no context is registered for nWorkIndex; later uses check it and fall
        // back to the global context.
        final MspContext mc = MspContextManager.getInstance().getMspContextByBizId(nWorkIndex);
        RpcRequestDataV2 data = new RpcRequestDataV2();

        // Only these four API names map to codes; any other name leaves api_nm unset.
        String strApiName = requestConfig.getApiName();
        if ("com.alipay.quickpay".equals(strApiName)) {
            data.api_nm = "0";
        } else if ("com.alipay.weibopay".equals(strApiName)) {
            data.api_nm = "2";
        } else if ("com.alipay.taobaopay".equals(strApiName)) {
            data.api_nm = "3";
        } else if ("com.alipay.taobaopay.pad".equals(strApiName)) {
            data.api_nm = "7";
        }
        // The default namespace is sent as "0"; any other namespace is passed through unchanged.
        if ("com.alipay.mobilecashier".equals(requestConfig.getNamespace())) {
            data.api_nsp = "0";
        } else {
            data.api_nsp = requestConfig.getNamespace();
        }

        // 获取user_id
        if (mc != null){
            // The start call needs a context, but the matching end call below runs either way.
            PhoneCashierMspEngine.getMspWallet().startSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_BUILD_GET_USERID");
        }
        final String userid = PhoneCashierMspEngine.getMspWallet().getUserId();
        PhoneCashierMspEngine.getMspWallet().endSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_BUILD_GET_USERID");
        // secData stays empty; the VIData read later travels inside extinfo instead.
        String seckey = "";
        data.secData = seckey;

        if (requestConfig.isFirstRequest()) {

            PhoneCashierMspEngine.getMspWallet().startSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_BUILD_REQDATA");

            // Checks run top to bottom and the first match wins, so input containing "sina" and
            // "payment_setting" gives /cashier/main even if it also has biz_type="setting";
            // otherwise type "cashier" and method "main" give "/cashier/main".
            if (strInput.contains("sina") && strInput.contains("payment_setting"))
            {
                data.action = "/cashier/main";
            } else if (strInput.contains("biz_type=\"setting\"")) {
                data.action = "/setting/list";
            } else if (strInput.contains("external_spec_action=\"/shareppay/sendMsg\"")) {
                data.action = "/shareppay/sendMsg";
            } else if (strInput.contains("biz_type=\"bindcardapp\"")) {
                data.action = "/card/init";
            } else {
                data.action = "/" + requestConfig.getType() + "/" + requestConfig.getMethod();
            }
            // The business id goes out as decimal text, e.g. 3 becomes "3".
            data.synch = String.valueOf(nWorkIndex);

            data.external_info = strInput;

            LogUtil.record(2, "RpcRequestDecoratorV2:getVidataTime", "startGetViData");
            PhoneCashierMspEngine.getMspWallet().startSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_GET_VIDATAfalse");
            long begin = SystemClock.elapsedRealtime();
            // Reuses seckey for the cached VIData of this user; it is added to extinfo only when
            // non-empty.
            seckey = PreloadManager.getPreloadCache().getCachedVIData(userid, perPerformanceMap);

            LogUtil.record(2, "RpcRequestDecoratorV2:getVidataTime", "time" + (SystemClock.elapsedRealtime() - begin));
            PhoneCashierMspEngine.getMspWallet().endSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_GET_VIDATAfalse");

            PhoneCashierMspEngine.getMspWallet().startSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_BUILD_GET_TRID");
            data.user_id = userid;
            data.session = requestConfig.getSessionId();// sessionid
            String trid = PhoneCashierMspEngine.getMspWallet().getTrId();
            data.trid = trid;
            LogUtil.record(2, "RpcRequestDecoratorV2:getVidataTime", "trid=" + trid);
            PhoneCashierMspEngine.getMspWallet().endSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_BUILD_GET_TRID");

            PhoneCashierMspEngine.getMspWallet().startSpiderSection("BIZ_MSP_START_CASHIER",
                    "FIRST_BUILD_GET_APPKEY");
            MspInitAssistService service = MspInitAssistService.getSdkInstance();
            if (service != null) {
                IChannelInfo info = service.getChannelInfo();
                if (info != null) {
                    data.app_key = info.getAppKey(); // 设置appkey
                }
            }
            PhoneCashierMspEngine.getMspWallet().endSpiderSection("BIZ_MSP_START_CASHIER",
                    "FIRST_BUILD_GET_APPKEY");

            PhoneCashierMspEngine.getMspWallet().startSpiderSection("BIZ_MSP_START_CASHIER",
                    "FIRST_BUILD_GET_EXTINFO");
            // All first-request extras collect here and are serialized once when extinfo is set.
            JSONObject extInfo = new JSONObject();
            extInfo.put("msp_switch_ver", DrmManager.getInstance(gh.getContext()).getVersion());

            LogUtil.record(2, "RpcRequestDecoratorV2:getVidataTime", "checkpoint before sourceBundleId");

            // When the input names a source package, the MD5 of its first signing certificate is
            // added, read through the trade context if there is one; a missing or empty signature
            // just omits the key.
            String sourceBundleId = CashierSceneDictionary.getInstance().getOuterPackageName(strInput);
            if (!TextUtils.isEmpty(sourceBundleId)) {
                extInfo.put("sourceBundleId", sourceBundleId);
                Signature[] rawSignatures = Utils.getRawSignature(mc != null ? mc.getContext() : gh.getContext(),
                        sourceBundleId);
                if (rawSignatures != null && rawSignatures.length > 0 && rawSignatures[0] != null) {
                    String md5Signature = Utils.getSignatureString(rawSignatures[0], "MD5");
                    if (md5Signature != null && md5Signature.length() > 0) {
                        extInfo.put("sourceBundleSigMd5", md5Signature);
                    }
                }
            }

            extInfo.put("agednessVersion",
                    PhoneCashierMspEngine.getMspWallet().isUserAgednessVersion(nWorkIndex));

            extInfo.put("isLowDevice", MspLowDeviceManager.getInstance().isLowDevice());

            if (!TextUtils.isEmpty(seckey)) {
                extInfo.put("VIData", seckey);
            }
            // inside_env from the extend params is forwarded as insideEnv only when non-empty.
            String isInsideEnvValue = requestConfig.getExtendParams("inside_env");
            if (!TextUtils.isEmpty(isInsideEnvValue)) {
                extInfo.put("insideEnv", isInsideEnvValue);
            }
            PhoneCashierMspEngine.getMspWallet().endSpiderSection("BIZ_MSP_START_CASHIER",
                    "FIRST_BUILD_GET_EXTINFO");

            LogUtil.record(2, "RpcRequestDecoratorV2:getVidataTime", "checkpoint before sourceBundleId");
            // The chain id is fetched only for contexts started from the wallet.
            if (mc != null && mc.isFromWallet()) {
                PhoneCashierMspEngine.getMspWallet().startSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_GET_CHINFO");
                long chinfoTime = SystemClock.elapsedRealtime();
                String chinfoChainUUID = PhoneCashierMspEngine.getMspLog().getChinfoChainUUID();
                LogUtil.record(2, "RpcRequestDecoratorV2:todo", "chinfoTime=" + (SystemClock.elapsedRealtime() - chinfoTime));
                if (!TextUtils.isEmpty(chinfoChainUUID)) {
                    extInfo.put("chinfo_chain", chinfoChainUUID);

                }
                PhoneCashierMspEngine.getMspWallet().endSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_GET_CHINFO");
            }
            PhoneCashierMspEngine.getMspWallet().startSpiderSection("BIZ_MSP_START_CASHIER", "AFTER_GET_CHINFO");

            // Unless the degrade_3rd_pay switch is on (default false), in-app and externally
            // provided pay types are joined with "|", e.g. ["a","b"] gives "a|b"; an empty list
            // gives "" and the key is left out.
            if (!(DrmManager.getInstance(gh.getContext())).isDegrade("degrade_3rd_pay", false, gh.getContext())) {
                // 获取面内 + 面外的三方列表
                List<String> availableThirdPayType = FwUtils.concatList(ThirdPayManager.getAvailableThirdPayTypes(GlobalHelper.getInstance().getContext()),
                        ThirdPayManager.getExternalProvidedThirdPayTypes(mc));
                String payType = TextUtils.join("|", availableThirdPayType);
                if (!TextUtils.isEmpty(payType)) {
                    extInfo.put("supported_3rd_pay", payType);
                }
            }

            LogUtil.record(2, "RpcRequestDecoratorV2:getVidataTime", "checkpoint before getBizInfo");
            // Scene biz entries with non-empty key and value are copied in and overwrite any
            // earlier key of the same name; catching Throwable keeps a failure here from aborting
            // the build.
            try {
                Map<String, String> bizInfos = CashierSceneDictionary.getInstance().getBizInfo(strInput);
                if (bizInfos != null && bizInfos.size() > 0) {
                    Iterator<String> keys = bizInfos.keySet().iterator();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        if (!TextUtils.isEmpty(k)) {
                            String v = bizInfos.get(k);
                            if (!TextUtils.isEmpty(v)) {
                                extInfo.put(k, v);
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                LogUtil.printExceptionStackTrace(t);
            }
            if (mc != null) {
                // An invoke_from_type without a non-empty invoke_from_id is only recorded as an
                // error; the request still goes out.
                if (extInfo.containsKey("invoke_from_type")
                        && TextUtils.isEmpty(extInfo.getString("invoke_from_id"))) {
                    mc.getStatisticInfo().addError("wr", "empty_invoke_id", extInfo.getString("invoke_from_type"));
                }
            }
            // An empty object is sent as "" rather than "{}".
            data.extinfo = extInfo.size() > 0 ? extInfo.toString() : "";
            LogUtil.record(2, "RpcRequestDecoratorV2:getVidataTime", "checkpoint after getBizInfo");
            // 设置flag信息
            MspTradeContext mtc = MspContextManager.getInstance().getTradeContextByBizId(nWorkIndex);
            // "1" only when a trade context exists, came from the wallet and not from an outside
            // scheme; a null context gives "0".
            if (mtc != null && mtc.isFromWallet() && !mtc.isFromOutScheme()) {
                data.trdfrom = "1";
            } else {
                data.trdfrom = "0";
            }
            // locLoginOnce stays unset unless a login was already tried.
            if (requestConfig.hasTryLogin()) {
                data.locLoginOnce = "1";
            }
            data.hasAlipay = "1";
            // 证书支付标志
            data.certpay = "1";

            data.subua1 = MspConfig.getInstance().getClientKey();
            data.subua2 = MspConfig.getInstance().getVimeiAndVimsi();

            data.mqp_apiver = requestConfig.getApiVersion();
            data.mqp_bp = PluginManager.getRender().getEngineParams();
            data.mqp_tid = TidStorage.getInstance().getTid();
            LogUtil.record(2, "RpcRequestDecoratorV2:getVidataTime", "checkpoint=" + data.mqp_bp);
            PhoneCashierMspEngine.getMspWallet().endSpiderSection("BIZ_MSP_START_CASHIER", "AFTER_GET_CHINFO");

            // 获取apdidToken(先取内存缓存，为空再重新获取)
            PhoneCashierMspEngine.getMspWallet().startSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_GET_APDID");
            long apdStratTime = SystemClock.elapsedRealtime();
            String apdidToken = "";
            // The memory-cached token is used only when a context exists; otherwise, or when it is
            // empty, a fresh token is fetched below.
            try {
                if (mc != null){
                    if (!TextUtils.isEmpty(GlobalConstant.MEMORY_CACHE_APDIDTOKEN_VALUE)) {
                        apdidToken = GlobalConstant.MEMORY_CACHE_APDIDTOKEN_VALUE;
                    }
                }
            } catch (Throwable t) {
                LogUtil.printExceptionStackTrace(t);
            }
            if (TextUtils.isEmpty(apdidToken)) {
                apdidToken = PhoneCashierMspEngine.getMspBase().getApdidToken(gh.getContext());
            }
            // Clearing the cache means a cached token serves one first request; the next build
            // fetches afresh unless something refills it.
            GlobalConstant.MEMORY_CACHE_APDIDTOKEN_VALUE = "";

            LogUtil.record(2, "RpcRequestDecoratorV2:getApdidToken", "time" + (SystemClock.elapsedRealtime() - apdStratTime));
            PhoneCashierMspEngine.getMspWallet().endSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_GET_APDID");
            // 获取ua
            PhoneCashierMspEngine.getMspWallet().startSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_GET_UA");
            // Both getters receive apdidToken and userNewUTDID; reqAsync goes only to the
            // manufacturer and model getter.
            data.mqp_ua = PreloadManager.getPreloadCache().getCachedUserAgentByTypeV2(perPerformanceMap, userNewUTDID, apdidToken);
            data.subua3 = PreloadManager.getPreloadCache().getCachedManufacturerAndModel(reqAsync, perPerformanceMap,
                    userNewUTDID, apdidToken);
            PhoneCashierMspEngine.getMspWallet().endSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_GET_UA");
            // 获取pa信息
            Context context = null;
            // Prefer the trade context's Context so the pa lookup matches the calling page; fall
            // back to the global one.
            if (mc != null) {
                context = mc.getContext();
            } else {
                context = GlobalHelper.getInstance().getContext();
            }
            PhoneCashierMspEngine.getMspWallet().startSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_BUILD_GET_PA");
            data.mqp_pa = PreloadManager.getPreloadCache().getCachedPa(perPerformanceMap, context);
            PhoneCashierMspEngine.getMspWallet().endSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_BUILD_GET_PA");
            // 获取衰减值
            PhoneCashierMspEngine.getMspWallet().startSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_BUILD_GET_KCart");
            String decayValue = "";
            try {
                if (!TextUtils.isEmpty(GlobalConstant.MEMORY_CACHE_DECAY_VALUE)) {
                    decayValue = GlobalConstant.MEMORY_CACHE_DECAY_VALUE;
                }
            } catch (Throwable t) {
                LogUtil.printExceptionStackTrace(t);
            }
            // Same one-shot pattern as the apdid token, but without requiring mc: the cached decay
            // value wins if non-empty, else it is extracted fresh, and the cache is cleared right
            // after.
            data.decay = TextUtils.isEmpty(decayValue) ? PhoneCashierMspEngine.getMspWallet().getExtractData() : decayValue;

            GlobalConstant.MEMORY_CACHE_DECAY_VALUE = "";
            PhoneCashierMspEngine.getMspWallet().endSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_BUILD_GET_KCart");

            // 其它信息的异步准备
            TaskHelper.execute(new Runnable() {
                @Override
                public void run() {
                    JSONObject obj = new JSONObject();
                    obj.put("external_info", strInput);
                    obj.put("user_id", MspContextUtil.getUserId());
                    MspHardwarePayUtil.getInstance().initHardwarePay(gh.getContext(), nWorkIndex, obj);
                    UserLocation.locationInit(gh.getContext());
                    // 上报预加载数据的统计信息
                    if (nWorkIndex != -1) {
                        String result = PreloadManager.getPreloadCache().assembleLog(perPerformanceMap, gh.getContext());
                        if (mc != null) {
                            StEvent event = new StEvent();
                            event.onStatistic("actionType", "preload");
                            event.onStatistic("action", result);
                            mc.getStatisticInfo().addEvent(event);
                        }
                    }
                }
            });

            PhoneCashierMspEngine.getMspWallet().endSpiderSection("BIZ_MSP_START_CASHIER", "FIRST_BUILD_REQDATA");
        } else {
            PhoneCashierMspEngine.getMspWallet().startSpiderSection("BIZ_MSP_START_CASHIER", "SEC_BUILD_REQDATA");

            // 设置action
            data.action = "/" + requestConfig.getType() + "/" + requestConfig.getMethod();

            // For /fp/setting the input must be a JSON object; VIData from a separate getter is
            // added when non-empty.
            if (data.action.equals("/fp/setting")) {
                JSONObject objExtInfo = JSON.parseObject(strInput);
                String viValue = PhoneCashierMspEngine.getMspViSec().getSecDataForMsp();
                if (!TextUtils.isEmpty(viValue)){
                    objExtInfo.put("VIData", viValue);
                }
                data.extinfo = objExtInfo.size() > 0 ? objExtInfo.toString() : "";
                LogUtil.record(2, "phonecashiermsp", "/fp/setting", "dataV2.extInfo:" + objExtInfo);
            }

            if (requestConfig.ismNeedUa()) {
                String uac = MspConfig.getInstance().getUserAgentC();
                if (uac != null) {
                    // NO_WRAP keeps the Base64 text on one line; a null uac leaves mqp_uac empty,
                    // which is then recorded as an error when a context exists.
                    data.mqp_uac = Base64.encodeToString(uac.getBytes(), Base64.NO_WRAP);
                }

                if (TextUtils.isEmpty(data.mqp_uac) && mc != null) {
                    mc.getStatisticInfo().addError("de", "cm_mqp_uac", "");
                }
            }
            data.mqp_bp = PluginManager.getRender().getEngineParams(); // 设置bp信息
            data.session = requestConfig.getSessionId();// sessionid
            data.mqp_apiver = requestConfig.getApiVersion();
            // Outside /fp/setting extinfo is still empty here, so the raw input is used.
            if (TextUtils.isEmpty(data.extinfo)) {
                data.extinfo = strInput;
            }
            data.mqp_tid = TidStorage.getInstance().getTid();
            // 处理Obscured 事件
            JSONObject obj = null;

            // Reparsing turns extinfo into JSON again so obscuredTouch can be merged; an empty
            // result is sent as "".
            if (TextUtils.isEmpty(data.extinfo)) {
                obj = new JSONObject();
            } else {
                obj = JSON.parseObject(data.extinfo);
            }
            if (mc != null && mc.isObscuredTouch()) {
                obj.put("obscuredTouch", true);
            }

            data.extinfo = obj.size() > 0 ? obj.toString() : "";

            PhoneCashierMspEngine.getMspWallet().endSpiderSection("BIZ_MSP_START_CASHIER", "SEC_BUILD_REQDATA");
        }

        // The statistic event, when present, learns which action this build chose.
        StEvent event = requestConfig.getStatisticEvent();
        if (event != null) {
            event.onStatistic("action", data.action);
        }
        return data;
    }
}
