/*
 * Drives a Twitter sign-in through the Twitter SDK's TwitterAuthClient and reports the outcome to
 * the inherited snsSignInListener. create stores the app id and secret in static fields, and the
 * private constructor then reads them into a TwitterAuthConfig. Either signIn overload resolves an
 * Activity and calls authorize with the shared mCallback. The host must pass its activity results
 * to onActivityResult so the client can finish the flow. mCallback reports a session through
 * onSuccess and every failure through onError, with provider "Twitter" and code -1.
 */
package com.taobao.android.sns4android.twitter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class TwitterSignInHelper extends SNSSignInAbstractHelper {

    public static final String TAG = "login.TwitterSignInHelper";
    /**
     * Created lazily by getTwitterAuthClient; volatile so the double-checked lock publishes a
     * fully built client to other threads.
     */
    public volatile TwitterAuthClient mAuthClient;
    /**
     * Static, so create sets these just before construction; a later create call replaces them for
     * the next instance.
     */
    private static String mAppId;
    private static String mAppSecret;
    public TwitterAuthConfig authConfig;
    private boolean isBindMode;

    public static transient /* synthetic */ IpChange $ipChange;

    private TwitterSignInHelper() {
        this.isBindMode = false;
        // Reads the statics that create has just assigned; building the config before they are set
        // would use null or stale values.
        this.authConfig = new TwitterAuthConfig(mAppId, mAppSecret);
    }

    public static TwitterSignInHelper create(String appid, String appsecret) {
        // When the static $ipChange hook is set, each method with this check forwards its
        // signature string and arguments to ipc$dispatch and skips its own body.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TwitterSignInHelper) ipChange.ipc$dispatch(
                "create.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/android/sns4android/twitter/TwitterSignInHelper;",
                new Object[] { appid, appsecret });
        } else {
            mAppId = appid;
            mAppSecret = appsecret;
            return new TwitterSignInHelper();
        }
    }

    public TwitterAuthClient getTwitterAuthClient() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TwitterAuthClient) ipChange.ipc$dispatch("getTwitterAuthClient.()Lcom/twitter/sdk/android/core/identity/TwitterAuthClient;", new Object[] { this });
        } else {
            // The unlocked test skips the lock once the client exists, and the locked retest stops
            // two threads from each creating one. The lock is the class object, so all instances
            // share it.
            if (this.mAuthClient == null) {
                synchronized (TwitterSignInHelper.class) {
                    if (this.mAuthClient == null)
                        this.mAuthClient = new TwitterAuthClient();
                }
            }
            return this.mAuthClient;
        }
    }

    public void signIn(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("signIn.(Landroid/app/Activity;)V", new Object[] { this, activity });
        } else {
            //UT埋点
            UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Twitter", "Btn_Login");
            // The click event above is sent before this check, so it is logged even when activity
            // is null and only an error is reported.
            if (activity == null) {
                if (snsSignInListener != null)
                    snsSignInListener.onError("Twitter", -1, "empty fragment or activity");
            } else {
                //执行认证
                getTwitterAuthClient().authorize(activity, this.mCallback);
            }
        }
    }

    public void signIn(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("signIn.(Landroid/support/v4/app/Fragment;)V", new Object[] { this, fragment });
        } else if (fragment != null && fragment.getActivity() != null) {
            // Delegates so that the click event and authorize run in one place; a null or detached
            // fragment takes the error branch and sends no click event.
            signIn(fragment.getActivity());
        } else {
            if (snsSignInListener != null)
                snsSignInListener.onError("Twitter", -1, "empty fragment or activity");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[] { this, new Integer(requestCode), new Integer(resultCode), data });
        } else {
            // Only the request code the Twitter client uses is forwarded, and other results are
            // ignored here. This call also creates the client if none exists yet.
            if (requestCode == getTwitterAuthClient().getRequestCode()) {
                getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private com.twitter.sdk.android.core.Callback<TwitterSession> mCallback
        = new com.twitter.sdk.android.core.Callback<TwitterSession>() {
        @Override
        public void success(Result<TwitterSession> tokenTwitterResult) {
            // This anonymous class declares no $ipChange of its own, so the check reads
            // TwitterSignInHelper's static hook and passes the callback itself as the receiver.
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("success.(Lcom/twitter/sdk/android/core/Result;)V", new Object[] { this, tokenTwitterResult });
                return;
            }
            // A success with null data is still reported as an error, with the message "result is
            // null"; with no listener, either outcome is dropped.
            if (tokenTwitterResult.data != null) {
                TwitterSession session = tokenTwitterResult.data;
                if (snsSignInListener != null) {
                    snsSignInListener.onSuccess(session);
                }

            } else {
                if (snsSignInListener != null) {
                    snsSignInListener.onError("Twitter", -1, "result is null");
                }
            }

        }

        @Override
        public void failure(TwitterException e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("failure.(Lcom/twitter/sdk/android/core/TwitterException;)V", new Object[] { this, e });
                return;
            }
            if (snsSignInListener != null) {
                // Passes the exception's message unchanged, which may be null.
                snsSignInListener.onError("Twitter", -1, e.getMessage());
            }
        }
    };
}
