/*
 * Callback for one QQ task: onStart receives the host activity and the listener for SDK calls, and
 * the inherited IUiListener methods receive the outcome.
 */
package com.uc.thirdparty.social.sdk.qq;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.uc.thirdparty.social.sdk.callback.SocialSDKCallback;

public interface QQTaskCallback extends IUiListener, SocialSDKCallback {
    void onStart(Activity activity, IUiListener listener, String taskName);
}
