/*
 * Hosts one QQ SDK task in its own activity. onCreate takes the task name from the launching
 * intent, looks up the callback registered under that name, and passes this activity to onStart as
 * both the host activity and the UI listener. SDK results come back through onActivityResult,
 * which forwards them to Tencent.onActivityResultData with this activity as listener. The
 * resulting onComplete, onError or onCancel is relayed to the callback, and then the activity
 * finishes.
 */
package com.uc.thirdparty.social.sdk.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

public class QQEntryActivity extends Activity implements IUiListener {

    /**
     * Resolved once in onCreate. It is null when no callback is registered for the task, and then
     * the listener methods only finish the activity.
     */
    private QQTaskCallback callback;

    private String taskName;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Without an intent or extras, no task starts and the activity is not finished here.
        if (intent != null && intent.getExtras() != null) {
            taskName = intent.getExtras().getString("taskName");
            Log.i("QQEntryActivity", "onCreate taskName=" + taskName);
            callback = ThirdpartySocialSDK.getSocialSDKCallback(taskName, QQTaskCallback.class);
            if (callback != null) {
                callback.onStart(this, this, taskName);
            } else {
                Log.e("QQEntryActivity", "This task ["+taskName+"' not set IQQCallback, finish QQEntryActivity.");
                finish();
            }
        }
    }

    @Override
    public void onComplete(Object obj) {
        if (callback != null) {
            callback.onComplete(obj);
        }
        finish();
    }

    @Override
    public void onError(UiError errorInfo) {
        if (callback != null) {
            callback.onError(errorInfo);
        }
        finish();
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("QQEntryActivity", String.format("onActivityResult, requestCode:%s, resultCode:%s", String.valueOf(requestCode), String.valueOf(resultCode)));
        // The SDK needs this forwarding to turn the result into an onComplete, onError or onCancel
        // call on this listener.
        Tencent.onActivityResultData(requestCode, resultCode, intent, this);
    }
}
