/*
 * Static helpers that decide whether prescribing may go ahead and, if it may not, show one of
 * three dialogs, wiring each button to a small listener class in this package. The gate returns a
 * boolean to its caller. The ConfirmCallback given to it reaches only the confirm buttons of the
 * closed-service and certification dialogs, while the one-button unavailable dialog just
 * dismisses.
 */
package com.briretec.consult.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.briretec.consult.dialog.OneButtonDialog;
import com.briretec.consult.dialog.PrescribeProtocolDialog;
import com.briretec.consult.dialog.TwoButtonDialog;

public class ConsultDialogs {

    // 开方返回true
    public static boolean handleConsultGate(Context context, boolean allowed, boolean certified, String certMessage, boolean closed, String protocolName, String protocolUrl, ConfirmCallback callback) {
        // Checks run in a fixed order: allowed wins outright with no dialog, then certified, then
        // closed. For example, allowed=false, certified=false, closed=true shows the re-open
        // dialog and returns false.
        if (allowed) {
            return true;
        }
        if (certified) {
            showUnavailableDialog(context, certMessage);
        } else if (closed) {
            showPrescribeClosedDialog(context, callback);
        } else {
            showCertifyDialog(context, protocolName, protocolUrl, callback);
        }
        return false;
    }

    public static void showPrescribeClosedDialog(Context context, ConfirmCallback callback) {
        TwoButtonDialog dialog = new TwoButtonDialog(context, true);
        dialog.showDialog("温馨提示",
                "开方服务已关闭，是否确定再次开通开方服务。",
                "取消",
                "确定",
                new CancelClickListener(dialog),
                new ConfirmClickListener(dialog, callback));
    }

    public static void showUnavailableDialog(Context context, String tips) {
        OneButtonDialog dialog = new OneButtonDialog(context, true);
        dialog.showDialog("很抱歉",
                tips,
                "我知道了",
                new OkClickListener(dialog));
    }

    public static void showCertifyDialog(Context context, String name, String url, ConfirmCallback callback) {
        // A null name is joined into the text as "null" by Java string concatenation.
        String content = "开通问诊开方功能，执业时间需超过3年且签订《" + name + "》";
        SpannableString spannable = new SpannableString(content);
        // Offset 21 is the index of the opening 《 in the fixed prefix, so the coloured span runs
        // from that bracket through the protocol name to the end of the text.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00B386")), 21, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        PrescribeProtocolDialog dialog = new PrescribeProtocolDialog(context, true);
        dialog.showProtocol(spannable,
                new DismissClickListener(dialog),
                new ConfirmAndDismissClickListener(dialog, callback),
                new ContextActionClickListener(context, url));
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

}
