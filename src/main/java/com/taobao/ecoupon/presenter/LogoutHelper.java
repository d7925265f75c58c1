/*
 * Puts a confirmation dialog in front of ending the session. logout shows a two-button dialog, and
 * only the confirming button passes the held activity to the helper's logout. release drops both
 * references, so any later logout call returns at once.
 */
package com.taobao.ecoupon.presenter;

import android.app.Activity;
import android.content.DialogInterface;

import com.taobao.mobile.dipei.login.LoginHelper;
import com.taobao.selvodor.utils.DialogHelper;

/**
 * Log out from the settings page: asks first, then ends the session; the logout broadcast takes
 * the app back to the login page.
 */
public class LogoutHelper {
    private Activity activity;
    private LoginHelper loginHelper = new LoginHelper();

    public LogoutHelper(Activity activity) {
        this.activity = activity;
    }

    public void logout() {
        // A finishing or released activity cannot host the dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogHelper.showTwoButtonDialog(activity, "退出登录", "确定要退出当前账号吗？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The listener reads the field when the tap happens, so this check covers
                        // a tap that arrives after release has cleared the helper.
                        if (loginHelper != null) {
                            loginHelper.logout(activity);
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Destroys the helper at most once; later calls only clear the already-null fields.
     */
    public void release() {
        if (loginHelper != null) {
            loginHelper.destroy();
            loginHelper = null;
        }
        activity = null;
    }
}
