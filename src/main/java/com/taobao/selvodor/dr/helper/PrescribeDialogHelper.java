/*
 * Decides whether a doctor may prescribe and, when not, shows the dialog that matches the reason.
 * checkPrescribePermission tests its flags in a fixed order and shows at most one dialog. The
 * button listeners dismiss their dialog, and the confirm buttons then call the ConfirmCallback so
 * the caller can continue.
 */
package com.taobao.selvodor.dr.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.taobao.alijk.dr.view.OneButtonDialog;
import com.taobao.alijk.dr.view.PrescribeProtocolDialog;
import com.taobao.alijk.dr.view.TwoButtonDialog;

public class PrescribeDialogHelper {

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Only isCertificated returns true. Order matters here: isGranted wins over isAgreement, so
     * with both true the reason message is shown, not the service-closed dialog. With all three
     * false, the qualification dialog is shown.
     */
    public static boolean checkPrescribePermission(Context context, boolean isCertificated, boolean isGranted,
                                       String utNotCertificatedReason, boolean isAgreement,
                                       String protocolTitle, String protocolUrl, ConfirmCallback callback) {
        if (isCertificated) {
            return true;
        }

        if (isGranted) {
            showMessageDialog(context, utNotCertificatedReason);
            return false;
        }

        if (isAgreement) {
            showServiceClosedDialog(context, callback);
            return false;
        }

        showQualificationDialog(context, protocolTitle, protocolUrl, callback);
        return false;
    }

    public static void showServiceClosedDialog(Context context, ConfirmCallback callback) {
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context, true);
        String title = "";
        String buttonTitleOne = "";
        String buttonTitleTwo = "";
        String message = "开方服务已关闭，是否确定再次开通开方服务。";
        // Cancel only dismisses the dialog; confirm dismisses it and then calls the callback.
        twoButtonDialog.showDialog(title, message, buttonTitleOne, buttonTitleTwo,
                new TwoButtonCancelListener(twoButtonDialog), new TwoButtonConfirmListener(twoButtonDialog, callback));
    }

    public static void showMessageDialog(Context context, String errorMessage) {
        OneButtonDialog oneButtonDialog = new OneButtonDialog(context, true);
        String title = "";
        String message = errorMessage;
        String buttonTitle = "";
        oneButtonDialog.showDialog(title, message, buttonTitle,
                new OneButtonDismissListener(oneButtonDialog));
    }

    public static void showQualificationDialog(Context context, String protocolTitle, String protocolUrl,
                                               ConfirmCallback callback) {
        // Java concatenation renders a null protocolTitle as the text null.
        String text = "开通问诊开方功能，执业时间需超过3年且签订《" + protocolTitle + "";
        SpannableString message = new SpannableString(text);
        // Offset 21 is the 《 before the protocol title, so the colour covers the bracket and the
        // title through to the end of the text.
        message.setSpan(new ForegroundColorSpan(Color.parseColor("")), 21, text.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        PrescribeProtocolDialog prescribeProtocolDialog = new PrescribeProtocolDialog(context, true);
        // The three listeners dismiss the dialog, dismiss and then confirm, and open the protocol
        // URL.
        prescribeProtocolDialog.showProtocol(message, new QualificationDismissListener(prescribeProtocolDialog),
                new QualificationConfirmListener(prescribeProtocolDialog, callback), new OpenAgreementListener(context,
                        protocolUrl));
    }
}
