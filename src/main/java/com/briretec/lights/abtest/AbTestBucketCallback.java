/*
 * Handles the reply to the AB-test bucket request. On success, it takes the "uclights" string from
 * the JSON body and stores it in shared preferences under key_uc_lights. After a failure or after
 * storing, it has the manager reload its config from that stored value and destroys the request's
 * business object.
 */
package com.briretec.lights.abtest;

import android.text.TextUtils;

import com.briretec.imkit.business.ABTestBusiness;
import com.briretec.lights.reply.LightsLogger;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

class AbTestBucketCallback implements RequestListener {

    final LightsAbTestManagerImpl manager;
    final ABTestBusiness business;

    AbTestBucketCallback(LightsAbTestManagerImpl manager, ABTestBusiness business){
        this.manager = manager;
        this.business = business;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.error(TAG, "request error:" + mtopResponse.getRetMsg());
        LightsLogger.logApiResult(TAG, "getABTestBucket", "FAIL", mtopResponse.getRet());
        // On failure, the manager falls back to whatever config was stored by an earlier
        // successful request.
        manager.readABConfigFromCache2();
        if(null != business) {
            business.destroy();
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        LogFacade.warn(TAG, "request success:" + o1);
        LightsLogger.logApiResult(TAG, "getABTestBucket", "SUCCESS", o1);
        // Only a String body is parsed; any other type goes straight to the reload with the
        // previously stored value.
        if(o1 instanceof String){
            try {
                JSONObject jsonObject = new JSONObject((String) o1);
                String json = jsonObject.optString("uclights", "");
                // An absent or empty "uclights" value leaves the stored config untouched.
                if(null != json && !TextUtils.isEmpty(json)) {
                    if (GlobalConfig.getApplication() == null) {
                        LogFacade.error(TAG, "LightsABTestManager#request()  null == GlobalConfig.getApplication()");
                        // Returning here also skips the reload and the destroy call below.
                        return;
                    }
                    if (!TextUtils.isEmpty(json)) {
                        SharedPrefsHelper.putPreference(GlobalConfig.getApplication(), "key_uc_lights", json);
                    }
                }
            }catch (Exception e){
                // A malformed body is only logged, and the reload below still reads the previous
                // stored value.
                e.printStackTrace();
            }
        }

        manager.readABConfigFromCache2();
        if(null != business) {
            business.destroy();
        }
    }

    private static final String TAG = "LightsABTest";
}
