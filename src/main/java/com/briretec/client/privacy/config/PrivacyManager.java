/*
 * Runs the privacy-agreement flow on top of a same-named core manager in another package, which
 * holds whether agreement is needed, the dialog texts and the refusal state. requestAgreement
 * either calls back at once or stores the callback and shows the policy dialog, or the policy page
 * after an earlier refusal in the launcher. Agreeing posts PrivacyPlaceholder, records agreement
 * and fires the stored callback once. Refusing leads to the second-confirm dialog or the policy
 * page. exitApp and killAppProcesses end the app's processes.
 */
package com.briretec.client.privacy.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.privacy.common.PrivacyPlaceholder;
import com.briretec.client.privacy.util.PrivacyWebHelper;
import com.briretec.client.res.R2;
import com.taobao.selvodor.GlobalConfig;

import java.util.List;

import de.greenrobot.event.EventBus;

public class PrivacyManager {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static PrivacyManager instance = new PrivacyManager();

    public interface AgreeCallback {
        void onPrivacyPolicyAgree();
    }

    /**
     * Only one pending callback is kept; a second request before the dialog is answered replaces
     * the first.
     */
    private AgreeCallback pendingCallback;

    private PrivacyManager() {
    }

    public static PrivacyManager getInstance() {
        return instance;
    }

    public void setLicenseInfo(PrivacyLicense license) {
        com.briretec.client.privacy.PrivacyManager.getInstance().setConfigProvider(license);
    }

    public void showNotice(Context context, PrivacyNotice notice) {
        com.briretec.client.privacy.PrivacyManager.getInstance().init(context, notice);
    }

    public void reset() {
        com.briretec.client.privacy.PrivacyManager.getInstance().registerConfigListener();
    }

    public void requestAgreement(AgreeCallback callback) {
        requestAgreement(callback, false);
    }

    public void requestAgreement(AgreeCallback callback, boolean isHomePage) {
        if (!com.briretec.client.privacy.PrivacyManager.getInstance().needsAgreement()) {
            if (callback != null) {
                callback.onPrivacyPolicyAgree();
            }
            return;
        }

        pendingCallback = callback;
        if (com.briretec.client.privacy.PrivacyManager.getInstance().isDisagreedInLauncher()) {
            openPolicyPage();
            return;
        }

        showPolicyDialog(isHomePage);
    }

    /**
     * Themes each new dialog on the current top activity; its answer goes to onDialogResult with
     * the same isHomePage value.
     */
    void showPolicyDialog(boolean isHomePage) {
        Context context = new ContextThemeWrapper(ActivityStack.getInstance().getTopActivity(),
                R2.Style.NormalDialog);

        PrivacyPolicyDialog dlg = new PrivacyPolicyDialog(context,
                result -> onDialogResult(isHomePage, result) );
        dlg.setTitle(com.briretec.client.privacy.PrivacyManager.getInstance().getDialogTitle());
        dlg.setHtmlContent(com.briretec.client.privacy.PrivacyManager.getInstance().getDialogContent());
        dlg.show();
    }

    private void onDialogResult(boolean isHomePage, boolean result) {
        if (result) {
            // Posted before agreement is saved; an open SystemWebViewActivity closes itself
            // without animation on this event.
            EventBus.getDefault().post(new PrivacyPlaceholder());
            com.briretec.client.privacy.PrivacyManager.getInstance().setAgreed();
            if (pendingCallback != null) {
                pendingCallback.onPrivacyPolicyAgree();
            }
            // Cleared so the callback fires at most once per request.
            pendingCallback = null;
        } else {
            handleDisagree(isHomePage);
        }
    }

    /**
     * Home-page refusals, and refusals when the core reports no custom dialog, get the second
     * confirm with willExit true. Otherwise the policy page opens and the refusal is recorded only
     * if the top activity is the launcher; in any other case nothing happens.
     */
    private void handleDisagree(boolean isHomePage) {
        if (isHomePage || !com.briretec.client.privacy.PrivacyManager.getInstance().shouldShowCustomDialog()) {
            showSecondConfirm(isHomePage, true);
        } else if (isSystemWebViewTop()) {
            openPolicyPage();
            com.briretec.client.privacy.PrivacyManager.getInstance().setDisagreedInLauncher();
        }
    }

    private void openPolicyPage() {
        PrivacyWebHelper.openUrl(
                com.briretec.client.privacy.PrivacyManager.getInstance().getPolicyUrl());
    }

    /**
     * True when the class name of the top activity equals PrivacyWebHelper's launcher activity
     * name.
     */
    private boolean isSystemWebViewTop() {

        Activity top = ActivityStack.getInstance().getTopActivity();
        String topClsName = top.getClass().getName();
        if (topClsName.equals(PrivacyWebHelper.getLauncherActivityName())) {
            return true;
        }
        return false;
    }

    /**
     * Shows the yes/no confirm, and ConfirmResultHandler reopens the policy dialog on yes and
     * exits on no only when willExit is true. SystemWebViewActivity passes false for both, so a no
     * there just closes the dialog.
     */
    public void showSecondConfirm(boolean isHomePage, boolean willExit) {
        Context context = new ContextThemeWrapper(ActivityStack.getInstance().getTopActivity(),
                R2.Style.NormalDialog);

        new SecondConfirmDialog(context, new ConfirmResultHandler(this, isHomePage, willExit)).show();
    }

    public static boolean isAgreed() {
        return com.briretec.client.privacy.PrivacyManager.getInstance().needsAgreement();
    }

    /**
     * Kills the app's secondary processes, finishes activities through the stack, then kills this
     * process; an exception is printed and the app keeps running.
     */
    public static void exitApp() {
        try {
            killAppProcesses(GlobalConfig.getApplication());
            ActivityStack.getInstance().finishActivitiesAbove("empty");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Kills each process found among up to 1000 running services whose name starts with the
     * package name plus a colon. For package pkg, pkg:remote matches, while pkg itself and
     * pkgother do not, so the main process is left alone.
     */
    public static void killAppProcesses(Context context) {
        try {
            String prcs = context.getPackageName();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> prcsInfo = am.getRunningServices(1000);

            for (ActivityManager.RunningServiceInfo info : prcsInfo) {
                if (info.process.startsWith(prcs + ":")) {
                    android.os.Process.killProcess(info.pid);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
