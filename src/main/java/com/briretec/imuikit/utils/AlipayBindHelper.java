/*
 * Runs an account binding flow through two dialogs. showBindDialog shows a two-button dialog whose
 * text holds an agreement link, and it records an exposure event. Confirm starts the bind through
 * PayUtils. Cancel reports a user-cancelled AuthError to the caller's callback. When the bind
 * reports an account that is already bound, createUnbindDialog offers to unbind it and bind again.
 * Button choices and link clicks are tracked with the same source value.
 */
package com.briretec.imuikit.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.briretec.client.pay.PayUtils;
import com.briretec.client.track.UserTrack;
import com.briretec.imuikit.chat.LifecycleListener;
import com.briretec.imuikit.dialog.TwoButtonDialog;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

public class AlipayBindHelper {
    private static AlipayBindHelper instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from building two instances.
     */
    public static AlipayBindHelper getInstance() {
        if (instance == null) {
            synchronized (AlipayBindHelper.class) {
                if (instance == null) {
                    instance = new AlipayBindHelper();
                }
            }
        }

        return instance;
    }

    public void showBindDialog(Activity activity, String source, PayUtils.AuthCallback callback) {
        // The BindActionListener gets onStart or onStop from the dialog's button listeners and
        // carries the activity and callback on to the bind and unbind steps.
        Dialog dialog = createBindDialog(activity, source, new BindActionListener(this, source, activity, callback));
        dialog.show();

        Map<String, String> params = new HashMap();
        params.put("source", source);
        UserTrack.trackCustomExposure("alihospital_app.publicwindows.alipaybinding.0", "redpacket", params);
    }

    final void trackChoice(String source, String text) {
        Map<String, String> params = new HashMap();
        params.put("source", source);
        params.put("choice", text);
        UserTrack.trackEvent("alihospital_app.publicwindows.alipaybinding.choose", "redpacket", params);
    }

    /**
     * Joins three parts: a lead-in, a span that opens the agreement page when clicked, and a
     * closing sentence that includes getAppName.
     */
    private CharSequence buildProtocolText(String source) {
        SpannableStringBuilder description = new SpannableStringBuilder();
        description.append("确定即表示同意");
        SpannableString agreement = new SpannableString("");
        agreement.setSpan(new ProtocolClickableSpan(this, source), 0, agreement.length(), 33);
        description.append(agreement);
        description.append("" + this.getAppName() + "红包将自动转入您相应的支付宝账号");
        return description;
    }

    private Dialog createBindDialog(Context context, String source, LifecycleListener callback) {
        TwoButtonDialog dialog = new TwoButtonDialog(context, true);
        // Cancel is wired to callback.onStop and confirm to callback.onStart, and each listener
        // then dismisses the dialog.
        dialog.setContent("", buildProtocolText(source), "", "", new BindCancelListener(this, callback, dialog), new BindConfirmListener(this, callback, dialog));
        return dialog;
    }

    final Dialog createUnbindDialog(Context context, String account, LifecycleListener callback) {
        TwoButtonDialog dialog = new TwoButtonDialog(context, true);
        dialog.setContent("", "该支付宝账号已被" + this.getAppName() + "" + account + "绑定，是否解绑当前账号并绑定" + this.getAppName() + "", "", "", new UnbindCancelListener(this, callback, dialog), new UnbindConfirmListener(this, callback, dialog));
        return dialog;
    }

    protected String getAppName() {
        return TextUtils.equals(GlobalConfig.getApplication().getPackageName(), "com.briretec.manager")?"":"";
    }

    /**
     * Picks one of two agreement addresses by the running application's package name.
     */
    protected String getProtocolUrl() {
        return TextUtils.equals(GlobalConfig.getApplication().getPackageName(), "com.briretec.manager")?"https://terms.example/agreement_manager.html":"https://terms.example/agreement.html";
    }
}
