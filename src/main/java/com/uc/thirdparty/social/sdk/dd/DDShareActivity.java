/*
 * Receives DingTalk share results. The cached DingTalk client parses the launching intent and
 * calls onResp, which looks up the callback stored under the response's transaction and then
 * closes the activity.
 */
package com.uc.thirdparty.social.sdk.dd;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

public class DDShareActivity extends Activity implements IDDAPIEventHandler  {

    private static final String TAG = "DDShareActivity";

    private IDDShareApi mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate==========>");
        // Any exception from creating the client or parsing the intent, such as a missing DD
        // config, is only logged; finish is called only from onResp, so the activity is not closed
        // here.
        try {
            mApi = DDShareUtils.getDDShareApi();
            mApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "e===========>" + e.toString());
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq=============>");
    }

    @Override
    public void onResp(BaseResp resp) {

        Log.i(TAG, String.format("%s: BaseResp: code=%s, msg=%s, transaction=%s.", TAG, resp.mErrCode,
                resp.mErrStr, resp.mTransaction));
        String taskName = resp.mTransaction;
        DDCallback ddCallback = ThirdpartySocialSDK.getSocialSDKCallback(taskName, DDCallback.class);
        // A missing callback is only logged; the activity finishes either way.
        if (ddCallback == null) {
            Log.e(TAG, "ddCallback is null, taskName=" + taskName);
        }
        finish();
    }
}
