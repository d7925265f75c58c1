/*
 * Guides a user through enabling the consult prescription service. openService checks the state
 * flags in a fixed order and either reports the service as already open or shows one of three
 * dialogs: a one-button refusal, a reopen confirmation, or the protocol agreement. Only confirming
 * the reopen or agreement dialog calls
 * OpenConsultPrescribeConfirmListener.tryToOpenConsultPrescribe, which does the actual enabling. A
 * false return therefore means any outcome arrives later through that listener.
 */
package com.taobao.selvodor.dr.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.taobao.selvodor.dr.view.ConsultPrescribeProtocolDialog;
import com.taobao.selvodor.dr.view.DrOneButtonDialog;
import com.taobao.selvodor.dr.view.DrTwoButtonDialog;
import com.taobao.selvodor.reslocator.Util;

public class OpenConsultPrescribeHelper {

    /**
     * 开通问诊开方
     *
     * @param context         context
     * @param isOpened        是否已开通
     * @param disableOpen     是否不可开通
     * @param disableReason   不可开时弹框提示文本
     * @param signedAgreement 是否签署过开方协议
     * @param protocolName    协议名称
     * @param protocolUrl     协议链接
     * @return 是否已开通
     */
    public static boolean openService(Context context, boolean isOpened,
                                      boolean disableOpen, String disableReason,
                                      boolean signedAgreement, String protocolName,String protocolUrl,
                                      final OpenConsultPrescribeConfirmListener openListener) {

        // isOpened takes precedence over every other flag, then disableOpen, then signedAgreement;
        // only this branch returns true.
        if (isOpened) {
           return true;
        }

        if (disableOpen) {
            popFailDialog(context,disableReason);
            return false;
        }

        // 开过了，开通第二次
        if (signedAgreement) {
            popReopenDialog(context,openListener);
            return false;
        }

        // Never signed: the agreement dialog is shown with the protocol name and link.
        openProtocolDialog(context, protocolName, protocolUrl, openListener);
        return false;
    }

    // 第二次开通弹框提示
    public static void popReopenDialog(Context context, final OpenConsultPrescribeConfirmListener openListener) {
        final DrTwoButtonDialog reopenDialog = new DrTwoButtonDialog(context, true);

        reopenDialog.show("温馨提示", "开方服务已关闭，是否确定再次开通开方服务。", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("openConsultPrescribe", "Click cancel");
                reopenDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs; with a null listener, confirming
                // just closes it.
                reopenDialog.dismiss();
                if (openListener != null) {
                    openListener.tryToOpenConsultPrescribe();
                }
            }
        });
    }

    // 弹出不可开通提示框
    public static void popFailDialog(Context context,String failMessage) {
        final DrOneButtonDialog openFailDialog = new DrOneButtonDialog(context, true);
        openFailDialog.show("很抱歉", failMessage, "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFailDialog.dismiss();
            }
        });
    }

    public static void openProtocolDialog(final Context context,final String protocolName, final String protocolUrl, final OpenConsultPrescribeConfirmListener openListener) {

        // 开通协议
        String mainTip = "开通问诊开方功能，执业时间需超过3年且签订《" + protocolName + "》";

        SpannableString spannableString = new SpannableString(mainTip);
        // Index 21 is the length of the fixed prefix before the opening title mark, so the
        // highlight covers the bracketed protocol name; changing the prefix text means changing
        // this offset.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00BFAF")), 21, mainTip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        final ConsultPrescribeProtocolDialog protocolDialog = new ConsultPrescribeProtocolDialog(context, true);
        protocolDialog.show(spannableString, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                protocolDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同意并开通
                protocolDialog.dismiss();
                // Agreeing closes the dialog first, then asks the listener, if any, to enable the
                // service.
                if (openListener != null) {
                    openListener.tryToOpenConsultPrescribe();
                }
            }
        }, new View.OnClickListener() {
            // Viewing the protocol hands protocolUrl to Util.openSelvodor and leaves the dialog
            // open, so the user can still agree or cancel.
            @Override
            public void onClick(View v) {
                //查看协议
                Util.openSelvodor(context, protocolUrl, false);
            }
        });
    }

    /**
     * Callers implement this to perform the actual enabling once the user confirms in the reopen
     * or agreement dialog.
     */
    public interface OpenConsultPrescribeConfirmListener {
        void tryToOpenConsultPrescribe();
    }

}
