/*
 * Gates an activity's startup behind privacy-policy consent and a READ_PHONE_STATE permission
 * prompt, then runs the caller's callback. checkPrivacyPolicy is the entry point. It shows the
 * consent dialog until agreement is stored in the guide.preferences SharedPreferences. Once
 * agreed, it either shows a tips dialog whose button starts the system permission request, or runs
 * the callback directly. Agreeing calls checkPrivacyPolicy again, so the permission step follows
 * without another call from outside. The consent flag is cached in a Boolean field after its first
 * read, and destroy dismisses any showing dialogs and drops the activity reference.
 */
package com.taobao.selvodor.privacy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import android.view.View;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.ApplicationUtils;
import com.taobao.selvodor.view.PermissionTipsDialog;
import com.taobao.diandian.util.TaoLog;
import com.taobao.runtimepermission.PermissionUtil;

public class PrivacyPolicyCheckUtils {
    private static final String TAG = "PrivacyPolicy";
    private static final String SP_ALREADY_QUERY_PERMISSION = "already_query_permission";
    /**
     * Public and non-final, so other code can read or reassign this key; the value stored under it
     * becomes true once the user agrees.
     */
    public static String SP_PRIVACY_POLICY_VERSION = "agree_privacy_policy";

    public static final String GUIDE_PREFERENCE = "guide.preferences";

    private Activity mActivity;
    private PrivacyDialog mPrivacyDialog;
    private PrivacyAgainDialog mPrivacyAgainDialog;
    private PermissionTipsDialog mPermissionTipsDialog;
    private Runnable mAgreeCallback;
    private SharedPreferences sp;
    /**
     * Null until first read from preferences; the boxed type marks "not yet loaded" so the
     * preference is read at most once while sp is set.
     */
    private Boolean isAgreePrivacyPolicy;

    /**
     * Preferences are opened here, so sp stays non-null until destroy clears it; the activity must
     * be non-null, and so must the callback, which is run without a null check.
     */
    public PrivacyPolicyCheckUtils(Activity activity, Runnable agreeCallback) {
        mActivity = activity;
        mAgreeCallback = agreeCallback;
        sp = mActivity.getSharedPreferences(GUIDE_PREFERENCE,Context.MODE_PRIVATE);
    }

    public void checkPrivacyPolicy()
    {
        //first to inquiry the privacy policy
        if(!isAlreadyAgreePrivacyPolicy())
        {
            showPrivacyDialog();
        }
        else
        {
            // When no tips dialog is needed (permission already granted, or already requested with
            // no rationale offered), the callback runs at once; otherwise requestPermission's
            // granted or denied task runs it later.
            if(!showPhoneStatePermission()){
                mAgreeCallback.run();
            }
        }
    }

    //判断是否显示权限授权提示框，如需显示返回true
    private boolean showPhoneStatePermission(){
        // Shows the tips dialog in two cases: the system asks for a rationale, or the permission
        // is missing and this class has never requested it. Example: granted gives false; not
        // granted, no rationale and the flag already set also gives false, so the user is not
        // asked again.
        boolean isShowPermissionDlg = false;

        if(ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            //在授权框中，提示为禁止，或者点击拒绝并不在提示，可以独立弹框提示用户，在点击权限授权的时候直接调用系统授权框
            if(ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_PHONE_STATE)) {
                isShowPermissionDlg = true;
                showPermissionTipsDialog();
            }
            else if(!hasQueryPermission()){
                isShowPermissionDlg = true;
                showPermissionTipsDialog();
            }
        }

        return isShowPermissionDlg;
    }

    private void showPermissionTipsDialog() {
        if(mPermissionTipsDialog == null) {
            mPermissionTipsDialog = new PermissionTipsDialog(mActivity);
            mPermissionTipsDialog.setTitle(mActivity.getString(R.string.selvodor_privacy_phone_state_content,
                    ApplicationUtils.getAppName(GlobalConfig.getApplication())));
            mPermissionTipsDialog.setContent(mActivity.getString(R.string.selvodor_privacy_phone_state_hint));
        }

        // The listener is reattached on every show, not only when the dialog is created, so one
        // reused dialog keeps a single agree action.
        mPermissionTipsDialog.setAgreeButton(mActivity.getString(R.string.selvodor_privacy_to_agree), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestPermission();
                mPermissionTipsDialog.dismiss();
            }
        });
        mPermissionTipsDialog.show();
    }

    private void requestPermission() {
        // The flag is written before the request, so a later check skips the dialog once the
        // system stops offering a rationale.
        setAlreadyQueryPermission();
        // Both outcomes run the callback, so startup continues whether or not the permission is
        // granted.
        PermissionUtil.buildPermissionTask(mActivity, new String[]{
                Manifest.permission.READ_PHONE_STATE
        }).setTaskOnPermissionGranted(new Runnable() {
            @Override
            public void run() {
                TaoLog.Logw(TAG, "Permission granted");
                mAgreeCallback.run();
            }
        })
                .setTaskOnPermissionDenied(new Runnable() {
                    @Override
                    public void run() {
                        TaoLog.Logw(TAG, "Permission denied");
                        mAgreeCallback.run();
                    }
                })
                .execute();
    }

    private void showPrivacyDialog() {
        // Built once and reused; declining opens the second dialog, which receives this dialog.
        if(mPrivacyDialog == null)
        {
            mPrivacyDialog = new PrivacyDialog(mActivity,new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //agree
                    TaoLog.Logi(TAG,"agree with first dialog");
                    // Agreement is stored first so the re-entrant checkPrivacyPolicy call sees it
                    // and moves on to the permission step instead of showing this dialog again.
                    agreePrivacyPolicy();
                    checkPrivacyPolicy();
                }
            } , new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //disagree
                    showPrivacyAgainDialog();
                }
            });
        }
        mPrivacyDialog.show();
    }

    private void showPrivacyAgainDialog() {
        if(mPrivacyAgainDialog == null)
        {
            mPrivacyAgainDialog = new PrivacyAgainDialog(mActivity,mPrivacyDialog);
        }
        mPrivacyAgainDialog.show();
    }

    /**
     * After this runs, the preference helpers skip reads and writes, and checkPrivacyPolicy must
     * not be called, since the activity and callback are null.
     */
    public void destroy(){
        //destroy to release source
        if(mPrivacyDialog != null && mPrivacyDialog.isShowing())
        {
            mPrivacyDialog.dismiss();
        }
        mPrivacyDialog = null;

        if(mPrivacyAgainDialog != null && mPrivacyAgainDialog.isShowing())
        {
            mPrivacyAgainDialog.dismiss();
        }
        mPrivacyAgainDialog = null;

        if(mPermissionTipsDialog != null && mPermissionTipsDialog.isShowing())
        {
            mPermissionTipsDialog.dismiss();
        }
        mPermissionTipsDialog = null;

        mAgreeCallback = null;
        sp = null;
        mActivity = null;
    }

    private boolean isAlreadyAgreePrivacyPolicy(){
        // Reads preferences only on the first call; later calls return the cached value, which
        // agreePrivacyPolicy keeps in step with what it writes.
        if(isAgreePrivacyPolicy == null && sp != null){
            isAgreePrivacyPolicy = sp.getBoolean(SP_PRIVACY_POLICY_VERSION,false);
        }
        return isAgreePrivacyPolicy;
    }

    private void agreePrivacyPolicy(){
        isAgreePrivacyPolicy = true;
        // The cache is set even when sp is null, so the current session still counts as agreed.
        if(sp != null)
            sp.edit().putBoolean(SP_PRIVACY_POLICY_VERSION,true).apply();
    }

    /**
     * Returns false when sp is null, which makes showPhoneStatePermission treat the permission as
     * never requested.
     */
    private boolean hasQueryPermission(){
        boolean hasQuery = false;
        if(sp != null){
            hasQuery = sp.getBoolean(SP_ALREADY_QUERY_PERMISSION, false);
        }
        return hasQuery;
    }

    private void setAlreadyQueryPermission() {
        if(sp != null){
            sp.edit().putBoolean(SP_ALREADY_QUERY_PERMISSION, true).apply();
        }
    }
}
