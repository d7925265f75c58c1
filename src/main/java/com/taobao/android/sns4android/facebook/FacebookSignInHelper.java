/*
 * Starts a Facebook login with read permissions and passes the outcome back through the Facebook
 * SDK. The constructor registers this object as the LoginManager callback through its own
 * CallbackManager. The host must therefore forward its onActivityResult calls to onActivityResult
 * here, or the login outcome never reaches this object. signIn checks connectivity first and
 * reports failures to the inherited listener, while signOut ends the Facebook session. Every
 * method first checks the static $ipChange and, when it is set, hands the call and its arguments
 * to ipc$dispatch instead of running its own body.
 */
package com.taobao.android.sns4android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.utils.NetworkUtil;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;

import java.util.Arrays;

public class FacebookSignInHelper extends SNSSignInAbstractHelper
        implements FacebookCallback<LoginResult> {


    public static transient IpChange $ipChange;

    private boolean isBindMode = false;


    /**
     * Created once per helper and bound to the LoginManager singleton; onActivityResult feeds
     * activity results into it.
     */
    private CallbackManager mCallbackManager;

    /**
     * Private, so instances come only from create(); the registration routes LoginManager results
     * for this CallbackManager to this object.
     */
    private FacebookSignInHelper() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, this);
    }


    /**
     * Unless $ipChange supplies the result, each call returns a new helper with its own
     * CallbackManager registration.
     */
    public static FacebookSignInHelper create() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FacebookSignInHelper) ipChange.ipc$dispatch("create.()Lcom/taobao/android/sns4android/facebook/FacebookSignInHelper;", new Object[0]);
        }
        return new FacebookSignInHelper();
    }

    @Override
    public void signIn(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("signIn.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {
            UserTrackAdapter.sendControlUT("ICBU_Page_Extent_FaceBook", "Btn_Login");
            // With no network the listener gets code -1 and the localized network error, and no
            // Facebook login is started; without a listener the call just returns.
            if (!NetworkUtil.isNetworkConnected()) {
                if (snsSignInListener != null) {
                    snsSignInListener.onError("Facebook", -1, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_network_error));
                }
                return;
            }
            TLogAdapter.i("login.FacebookSignInHelper", "login start ... fragment,currentAccessToken:" + AccessToken.getCurrentAccessToken());
            // An existing Facebook profile is logged out first, so the new login starts from an
            // empty session.
            if (Profile.getCurrentProfile() != null) {
                signOut(activity);
            }
            // Opens the Facebook login flow; its result comes back through the host activity's
            // onActivityResult, which must be forwarded here.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email", "user_friends"));
        }
    }

    @Override
    public void signIn(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("signIn.(Landroid/support/v4/app/Fragment;)V", new Object[]{this, fragment});
        } else if (fragment != null) {
            signIn(fragment.getActivity());
        }
    }


    @Override
    public void signOut(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("signOut.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        TLogAdapter.i("login.FacebookSignInHelper", "logout start...fragment, currentAccessToken: " + AccessToken.getCurrentAccessToken());
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        TLogAdapter.i("login.FacebookSignInHelper", "onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode + ",data:" + data + ", currentAccessToken=" + AccessToken.getCurrentAccessToken());
        // Lets the SDK match the request code and deliver the login outcome to the callback
        // registered in the constructor.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
