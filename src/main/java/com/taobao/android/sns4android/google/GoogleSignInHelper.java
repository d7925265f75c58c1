/*
 * Runs Google sign-in through Play services and turns the outcome into calls on the inherited
 * sign-in listener. create hands out one shared helper whose options are fixed by the first client
 * ID. signIn accepts only a FragmentActivity, checks network and Play services, then starts the
 * Google sign-in screen with request code 9001 through a lazily built GoogleApiClient. The host
 * must forward its onActivityResult here; code 9001 is read into a GoogleSignInResult and routed
 * either to success handling or to onFailed, which separates cancellation from errors. Each method
 * first hands the call to $ipChange.ipc$dispatch when that static field is set.
 */
package com.taobao.android.sns4android.google;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.utils.NetworkUtil;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;

import java.util.Locale;
import java.util.Properties;

public class GoogleSignInHelper extends SNSSignInAbstractHelper implements GoogleApiClient.OnConnectionFailedListener {


    /**
     * Provider name; the methods below pass the same "Google" literal to the listener and to
     * SNSSignInAccount.snsType.
     */
    public static final String SNS_TYPE = "Google";
    public static final String TAG = "login.GoogleSignInHelper";
    /**
     * The one shared instance, created on the first create call and reused afterwards.
     */
    private static GoogleSignInHelper mGoogleSignInHelper;
    public static transient IpChange $ipChange;

    private boolean isBindMode = false;


    /**
     * Set only in the constructor and reused when the API client is built, so the scopes and
     * client ID stay fixed for the helper's lifetime.
     */
    private GoogleSignInOptions gso;

    /**
     * Built on the first sign-in and then reused, so it stays tied to the first FragmentActivity
     * it was built with.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Requests the default sign-in plus the two plus.* scopes, an ID token for clientID and the
     * email address; the token and email later fill SNSSignInAccount.
     */
    public GoogleSignInHelper(String clientID) {
        TLogAdapter.i(TAG, "clientID -> " + clientID);
        this.gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"), new Scope[0])
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"), new Scope[0])
                .requestIdToken(clientID)
                .requestEmail()
                .build();
    }

    /**
     * The method is already synchronized on the class, so the inner block takes the same lock
     * again. Only the first clientID is used: a later call with a different ID still gets the
     * first helper and its options.
     */
    public static synchronized GoogleSignInHelper create(String clientID) {
        synchronized (GoogleSignInHelper.class) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (GoogleSignInHelper) ipChange.ipc$dispatch("create.(Ljava/lang/String;)Lcom/taobao/android/sns4android/google/GoogleSignInHelper;", new Object[]{clientID});
            }
            if (mGoogleSignInHelper == null) {
                mGoogleSignInHelper = new GoogleSignInHelper(clientID);
            }
            GoogleSignInHelper googleSignInHelper = mGoogleSignInHelper;
            return googleSignInHelper;
        }
    }

    /**
     * Anything other than a FragmentActivity, including null, returns without any listener call,
     * because the client's enableAutoManage needs a FragmentActivity.
     */
    public void signIn(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("signIn.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else if (activity != null && (activity instanceof FragmentActivity)) {
            UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Google", "Btn_Login");
            signInInternal((FragmentActivity) activity);
        }
    }

    public void signIn(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("signIn.(Landroid/support/v4/app/Fragment;)V", new Object[]{this, fragment});
        } else if (fragment != null) {
            Activity activity = fragment.getActivity();
            if (activity != null && (activity instanceof FragmentActivity)) {
                signIn(activity);
            }
        }
    }

    private void signInInternal(FragmentActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("signInInternal.(Landroid/support/v4/app/FragmentActivity;)V", new Object[]{this, activity});
        } else if (!NetworkUtil.isNetworkConnected()) {
            if (this.snsSignInListener != null) {
                this.snsSignInListener.onError("Google", -1, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_network_error));
            }
        } else if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) != 0) {
            if (this.snsSignInListener != null) {
                this.snsSignInListener.onError("Google", -1, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_google_service_not_available));
            }
        } else {
            try {
                // Getting the intent builds the API client on first use; building or launching can
                // throw, and any exception is reported to the listener as service not available.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(obtainGoogleApiClient(activity));
                // 9001 is the request code that onActivityResult matches; results with other codes
                // are ignored there.
                activity.startActivityForResult(signInIntent, 9001);
                TLogAdapter.i(TAG, "signInInternal, signInIntent: " + signInIntent);
            } catch (Exception e) {
                e.printStackTrace();
                if (this.snsSignInListener != null) {
                    this.snsSignInListener.onError("Google", -1, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_google_service_not_available));
                }
            }
        }
    }

    public GoogleApiClient obtainGoogleApiClient(FragmentActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (GoogleApiClient) ipChange.ipc$dispatch("obtainGoogleApiClient.(Landroid/support/v4/app/FragmentActivity;)Lcom/google/android/gms/common/api/GoogleApiClient;", new Object[]{this, activity});
        }
        // Checked again inside the class lock, so two concurrent first calls build only one
        // client.
        if (this.mGoogleApiClient == null) {
            synchronized (GoogleSignInHelper.class) {
                if (this.mGoogleApiClient == null) {
                    // enableAutoManage ties connecting and disconnecting to the activity's
                    // lifecycle under client id 1 and reports connection failures to this helper.
                    this.mGoogleApiClient = new GoogleApiClient.Builder(activity)
                            .enableAutoManage(activity, 1, this)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, this.gso)
                            .build();
                }
            }
        }
        return this.mGoogleApiClient;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        TLogAdapter.i(TAG, "onActivityResult,requestCode = " + requestCode + ", resultCode: " + resultCode + ", data" + data);
        // Only results for 9001 are parsed; a null result from the intent ends here without any
        // listener call.
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                handleSignInResult(result);
            }
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleSignInResult.(Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;)V", new Object[]{this, result});
        } else if (result != null) {
            TLogAdapter.i(TAG, "handleSignInResult: " + result.getSignInAccount());
            // On success the tracking event carries result T, plus the app language when the data
            // provider has one. The listener then gets an account with type Google, the Google
            // user ID, the ID token and the email.
            if (result.isSuccess()) {
                Properties prop = new Properties();
                prop.setProperty("result", "T");
                Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
                if (locale != null) {
                    prop.setProperty("app_language", locale.toString());
                }
                UserTrackAdapter.sendUT("ICBU_Page_Extent_Google", "GetAuthKey_Result", prop);
                GoogleSignInAccount account = result.getSignInAccount();
                SNSSignInAccount snsSignInResult = new SNSSignInAccount();
                snsSignInResult.snsType = "Google";
                snsSignInResult.userId = account.getId();
                snsSignInResult.token = account.getIdToken();
                snsSignInResult.email = account.getEmail();
                TLogAdapter.i(TAG, "succeed, snsSignInResult: " + snsSignInResult);
                if (this.snsSignInListener != null) {
                    this.snsSignInListener.onSucceed(snsSignInResult);
                    return;
                }
                return;
            }
            // Every unsuccessful result, including a user cancellation, is handled by onFailed.
            onFailed(result);
        }
    }

    private void onFailed(GoogleSignInResult result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFailed.(Lcom/google/android/gms/auth/api/signin/GoogleSignInResult;)V", new Object[]{this, result});
            return;
        }
        TLogAdapter.i(TAG, "onFailed, GoogleSignInResult Status: " + result.getStatus() + ", statusMessage" + result.getStatus().getStatusMessage() + ", solution: " + result.getStatus().getResolution() + " ,code: " + result.getStatus().getStatusCode());
        Status status = result.getStatus();
        // This tracking event mirrors the success one, but with result F and the status message
        // passed as an extra argument.
        Properties prop = new Properties();
        prop.setProperty("result", "F");
        Locale locale = DataProviderFactory.getDataProvider().getCurrentLanguage();
        if (locale != null) {
            prop.setProperty("app_language", locale.toString());
        }
        UserTrackAdapter.sendUT("ICBU_Page_Extent_Google", "GetAuthKey_Result", status == null ? "" : status.getStatusMessage(), prop);
        // A cancelled status becomes onCancel; any other status becomes onError with its status
        // code and message, falling back to the localized Google login failure text when the
        // message is empty. For example, a non-cancelled status with code 8 and no message reaches
        // the listener as onError("Google", 8, fallback text).
        if (status == null || !status.isCanceled()) {
            if (this.snsSignInListener != null) {
                String msg = status.getStatusMessage();
                int errorCode = status == null ? -1 : status.getStatusCode();
                SNSSignInListener sNSSignInListener = this.snsSignInListener;
                String str = "Google";
                if (TextUtils.isEmpty(msg)) {
                    msg = DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_google_login_fail);
                }
                sNSSignInListener.onError(str, errorCode, msg);
                return;
            }
            return;
        }
        if (this.snsSignInListener != null) {
            this.snsSignInListener.onCancel("Google");
        }
    }
}
