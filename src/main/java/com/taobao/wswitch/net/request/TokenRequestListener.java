/*
 * Handles the reply to the token request sent by ConfigTokenRequest, and first clears the
 * "DEFAULT_SYNCONFIG_TOKEN" queue entry. On API success it converts the response to
 * ConfigMtopResponse and passes its data string to parseConfigToken. A token parsed from it is
 * stored in ConfigTokenManager, and a config sync is then started through ConfigContainer. On API
 * failure it clears the stored token and reports the return code through UserTrackUtil.
 */
package com.taobao.wswitch.net.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.constant.ConfigConstant;
import com.taobao.wswitch.model.ConfigMtopResponse;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.UserTrackUtil;

import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * <p/>
 * config token请求的监听器
 *
 */
public class TokenRequestListener extends DefaultMtopCallback {

    public static transient IpChange $ipChange;

    /**
     * TAG
     */
    private static final String TAG = "wswitch.TokenRequestListener";

    @Override

    public void onFinished(MtopFinishEvent event, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "onFinished.(Lmtopsdk/mtop/common/MtopFinishEvent;Ljava/lang/Object;)V",
                    new Object[]{this, event, object});
            return;
        }
        // The base callback runs, then the queue entry added by ConfigTokenRequest is removed.
        // Both happen before any early return below, so the entry is cleared even when the event
        // or response is missing.
        super.onFinished(event, object);
        // 移出请求队列
        ConfigStatusUtil.dequeue(null,
                "DEFAULT_SYNCONFIG_TOKEN", null);
        // 网络请求回调
        if (event == null || event.getMtopResponse() == null) {
            TBSdkLog.w(TAG,
                    "[onFinished]invalid MtopFinishEvent or MtopResponse ");
            return;
        }
        MtopResponse response = event.getMtopResponse();
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
            TBSdkLog.d(TAG, "[onFinished]ConfigTokenRequest onDataArrive");
        }
        if (response.isApiSuccess()) {
            // 返回数据成功，获取对应的返回的数据
            String retContent;
            try {
                BaseOutDo outputDO = MtopConvert.mtopResponseToOutputDO(
                        response, ConfigMtopResponse.class);
                // A null conversion result ends the method with no token change, no sync and no
                // failure report.
                if (outputDO != null) {
                    // The cast expects the data field to hold a String; a ClassCastException is
                    // caught below together with the parse errors.
                    retContent = (String) outputDO.getData();
                    ConfigToken configToken = parseConfigToken(retContent);
                    // A null token is reported as a parse failure, and whatever token
                    // ConfigTokenManager already holds is left unchanged.
                    if (configToken == null) {
                        UserTrackUtil.commitFail("ParseTokenError",
                                "parse ConfigToken error", null);
                    } else {
                        // 存储Token
                        ConfigTokenManager.getInstance().setConfigToken(
                                configToken);
                        // 发出MTOP 配置拉取请求
                        ConfigContainer.getInstance().sendConfigSyncRequest(
                                null);
                    }
                }
            } catch (Exception e) {
                // Any exception in this block is only logged and the method returns, including one
                // from storing the token or from starting the sync.
                TBSdkLog.w(TAG, "[onFinished]parse ConfigToken error", e);
                return;
            }
        } else {
            // 注册失败
            TBSdkLog.w(TAG, "[onFinished]config token register fail!");
            // Unlike the parse-failure path, a rejected request clears the stored token before the
            // return code is reported.
            ConfigTokenManager.getInstance().setConfigToken(null);
            UserTrackUtil.commitFail("RegisterToken", response.getRetCode(),
                    null);
        }
    }

    /**
     * 解析Token数据
     */
    private ConfigToken parseConfigToken(String responseResult) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConfigToken) ipChange
                    .ipc$dispatch(
                            "parseConfigToken.(Ljava/lang/String;)Lcom/taobao/wswitch/model/ConfigToken;",
                            new Object[]{this, responseResult});
        }

        // Returns null for an empty string, for a map that string2Map returns null or empty, or
        // for a missing or empty "t" value.
        if (StringUtils.isEmpty(responseResult)) {
            return null;
        }
        Map<String, String> tokenSymbolMap = EntityHelper
                .string2Map(responseResult);
        if (tokenSymbolMap == null || tokenSymbolMap.isEmpty()) {
            return null;
        }
        ConfigToken configToken = null;
        // token
        String token = tokenSymbolMap.get("t");
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        // token 有效期
        long localCacheTime = ConfigConstant.LOCAL_TOKEN_CACHE_TIME;
        // A "l" value replaces the default LOCAL_TOKEN_CACHE_TIME. For example, "t"="abc" with
        // "l"="3600" gives ConfigToken("abc", 3600), while "l"="x" makes Long.valueOf throw and
        // the default is kept.
        String cacheTimeValue = tokenSymbolMap
                .get("l");
        if (!StringUtils.isEmpty(cacheTimeValue)) {
            // 无法解析时使用默认有效期
            try {
                localCacheTime = Long.valueOf(cacheTimeValue);
            } catch (Exception e1) {
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                    TBSdkLog.w(TAG,
                            "[parseConfigToken]cacheTimeValue to long error,detail:"
                                    + cacheTimeValue, e1);
                }
            }

        }
        configToken = new ConfigToken(token, localCacheTime);
        return configToken;
    }

    /**
     * 热替换运行时调用父类方法的入口
     */
    public static Object ipc$super(TokenRequestListener listener, String methodName, Object... args) {
        try {
            switch (methodName.hashCode()) {
                case 1932400608:
                    // As in ReceiptRequestListener, the one matched hash forwards to the base
                    // onFinished, and any other name raises InstantReloadException.
                    listener.super$onFinished((MtopFinishEvent) args[0], args[1]);
                    return null;
                default:
                    throw new InstantReloadException(String.format(
                            "String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/taobao/wswitch/net/request/TokenRequestListener"));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws the original Throwable unchanged through an unchecked cast to T; the return type
        // only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    private void super$onFinished(MtopFinishEvent event, Object object) {
        super.onFinished(event, object);
    }

}
