/*
 * Runs a LINE SDK sign-in and reports the outcome to the inherited snsSignInListener. Callers get
 * one shared instance from create(), call signIn() to launch the LINE login screen, then forward
 * the host activity's onActivityResult() here. The result is turned into an SNSSignInAccount on
 * success, or into a cancel or error callback. Each step also sends a tracking event: a button
 * click on start, and "T" or "F" for whether an auth key was obtained.
 */
package com.taobao.android.sns4android.line;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.utils.NetworkUtil;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;

import java.util.Properties;

/*
* Acquire the shared instance by calling create().
* signIn() method MUST be invoked to start processing sign in request.
* Pass the activity result of SNS while activity triggered the onActivityResult() method of this activity.
* */
public class LineSignInHelper extends SNSSignInAbstractHelper {
    /**
     * When this static field is non-null, every method passes its descriptor string and arguments
     * to it and returns its result, skipping the local body.
     */
    public transient static IpChange $ipChange;
    /**
     * Shared instance; the client ID is fixed by whichever create() call builds it first.
     */
    private static LineSignInHelper mLineSignInHelper = null;
    private static String SNS_TYPE = "Line";
    private static String TAG = "login.line";
    private String mClientID;
    private boolean isBindMode = false;

    private LineSignInHelper(String clientID) {
        TLogAdapter.i(TAG, "clientID -> " + clientID);
        mClientID = clientID;
    }

    /**
     * Synchronized so concurrent first calls build only one instance. For example, create("A")
     * then create("B") returns the same object, which still uses "A".
     */
    public static synchronized LineSignInHelper create(String clientID) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LineSignInHelper) ipChange.ipc$dispatch("create.(Ljava/lang/String;)Lcom/taobao/android/sns4android/line/LineSignInHelper;", new Object[]{clientID});
        } else {
            if (null == mLineSignInHelper) {
                mLineSignInHelper = new LineSignInHelper(clientID);
            }
            return mLineSignInHelper;
        }
    }


    public void signIn(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("signIn.(Landroid/support/v4/app/Fragment;)V", new Object[]{this, fragment});
        } else {
            UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Line", "Btn_Login");
            Activity activity = fragment.getActivity();
            // A fragment with no activity makes the call do nothing, with no listener callback.
            if (activity != null) {
                if (NetworkUtil.isNetworkConnected()) {
                    try {
                        Intent intent = LineLoginApi.getLoginIntent(activity, mClientID);
                        // The activity, not the fragment, starts the login, so the activity
                        // receives the result and must forward it to onActivityResult(). Request
                        // code 9002 must match the check there.
                        activity.startActivityForResult(intent, 9002);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (snsSignInListener != null) {
                    // Code -1 marks a missing network connection; the message comes from the
                    // application's string resources.
                    snsSignInListener.onError(SNS_TYPE, -1, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_network_error));
                }
            }
        }
    }

    /*
    * you should call this method on onActivityResult() of your activity, if you used create() to get
    * the instance of LineSignInHelper.
    * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else {
            TLogAdapter.i(TAG, "onActivityResult,requestCode = " +
                    requestCode + ", resultCode: " +
                    resultCode + ", data" + data);
            // Any other request code is ignored, so a host can forward all of its activity results
            // here unfiltered.
            if (requestCode == 9002) {
                LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
                switch (result.getResponseCode()) {
                    case SUCCESS:
                        // The SDK access token becomes the account token and the LINE profile user
                        // ID becomes its userId.
                        LineCredential credential = result.getLineCredential();
                        LineProfile profile = result.getLineProfile();
                        LineAccessToken lineAccessToken = credential.getAccessToken();
                        String accessToken = lineAccessToken.getAccessToken();
                        Properties props = new Properties();
                        props.setProperty("result", "T");
                        UserTrackAdapter.sendUT("ICBU_Page_Extent_Line", "GetAuthKey_Result", props);
                        SNSSignInAccount account = new SNSSignInAccount();
                        account.token = accessToken;
                        account.snsType = SNS_TYPE;
                        account.userId = profile.getUserId();
                        if (snsSignInListener != null) {
                            snsSignInListener.onSucceed(account);
                        }

                        break;
                    // A user cancellation sends the "F" tracking event before calling onCancel().
                    case CANCEL:
                        failUT();
                        if (snsSignInListener != null) {
                            snsSignInListener.onCancel(SNS_TYPE);
                        }
                        break;
                    // Every response code other than SUCCESS and CANCEL is reported as error -2,
                    // with the SDK's error data as its text.
                    default:
                        failUT();

                        if (snsSignInListener != null) {
                            snsSignInListener.onError(SNS_TYPE, -2, result.getErrorData().toString());
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sends the same GetAuthKey_Result event as the success path, with result "F" instead of "T".
     */
    private void failUT() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("failUT.()V", new Object[]{this});
        } else {
            Properties props = new Properties();
            props.setProperty("result", "F");
            UserTrackAdapter.sendUT("ICBU_Page_Extent_Line", "GetAuthKey_Result", props);
        }
    }

}
