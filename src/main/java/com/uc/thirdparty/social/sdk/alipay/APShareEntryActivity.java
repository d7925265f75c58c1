/*
 * Receives Alipay share results. The Alipay API parses the launching intent and delivers the
 * response to onResp, which looks up the callback registered under the response's transaction and
 * then closes the activity.
 */
package com.uc.thirdparty.social.sdk.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

public class APShareEntryActivity extends Activity implements IAPAPIEventHandler {

    private static final String TAG = "APShareEntryActivity";

    private IAPApi mApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getAPI throws when init received no ALIPAY config, so creating the activity fails in
        // that case.
        mApi = AlipayUtils.getAPI();
        Intent intent = getIntent();
        mApi.handleIntent(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it, then passes it to the same
        // client.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, String.format("%s: BaseResp: code=%s, msg=%s, transaction=%s.", TAG, resp.errCode,
                resp.errStr, resp.transaction));
        // Uses the transaction as the task name for the lookup; a missing callback is only logged,
        // and the activity finishes either way.
        String taskName = resp.transaction;
        AlipayCallback apCallback = ThirdpartySocialSDK.getSocialSDKCallback(taskName, AlipayCallback.class);
        if (apCallback == null) {
            Log.e(TAG, "apCallback is null, taskName=" + taskName);
        }
        finish();
    }
}
