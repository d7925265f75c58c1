/*
 * Decides what happens when a user tries to turn on the consult prescribing service, and shows the
 * matching dialog. openService is the entry point: it returns true at once when the service is
 * already on, and otherwise picks one of three dialogs and returns false. Only the reopen and
 * protocol dialogs can lead to tryToOpenConsultPrescribe on the caller's listener, and only after
 * a confirm click; the failure dialog just explains. Each static method, like each click handler,
 * forwards to $ipChange instead when that hook is set.
 */
package com.briretec.consult.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.dialog.ConsultPrescribeProtocolDialog;
import com.briretec.consult.dialog.DrOneButtonDialog;
import com.briretec.consult.dialog.DrTwoButtonDialog;
import com.android.alibaba.ip.runtime.IpChange;

public class OpenConsultPrescribeHelper {
    public static transient IpChange $ipChange;

    /**
     * Implemented by the caller to carry out the actual opening; both confirm handlers null-check
     * it, so passing null makes confirming just close the dialog.
     */
    public interface OpenConsultPrescribeConfirmListener {
        void tryToOpenConsultPrescribe();
    }

    /**
     * Two-button prompt shown when the service was closed before; the first listener logs a cancel
     * click and dismisses, and the second dismisses first and then asks the listener to open.
     */
    public static void popReopenDialog(Context context, final OpenConsultPrescribeConfirmListener openListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("popReopenDialog.(Landroid/content/Context;Lcom/briretec/consult/helper/OpenConsultPrescribeHelper$OpenConsultPrescribeConfirmListener;)V",
                    new Object[]{context, openListener});
            return;
        }
        final DrTwoButtonDialog reopenDialog = new DrTwoButtonDialog(context, true);
        reopenDialog.show("温馨提示", "开方服务已关闭，是否确定再次开通开方服务。", "取消", "确定", new View.OnClickListener() {
            public transient static IpChange $ipChange;

            public void onClick(View view) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                Log.d("openConsultPrescribe", "Click cancel");
                reopenDialog.dismiss();
            }
        }, new View.OnClickListener() {
            public transient static IpChange $ipChange;

            public void onClick(View view) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                reopenDialog.dismiss();
                if (openListener != null) {
                    openListener.tryToOpenConsultPrescribe();
                }
            }
        });
    }

    /**
     * Single-button notice whose body is the caller's text (disableReason from openService); its
     * only handler dismisses and makes no callback.
     */
    public static void popFailDialog(Context context, String text) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("popFailDialog.(Landroid/content/Context;Ljava/lang/String;)V",
                    new Object[]{context, text});
            return;
        }
        final DrOneButtonDialog openFailDialog = new DrOneButtonDialog(context, true);
        openFailDialog.show("很抱歉", text, "我知道了", new View.OnClickListener() {
            public transient static IpChange $ipChange;

            public void onClick(View view) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                openFailDialog.dismiss();
            }
        });
    }

    /**
     * Builds the requirement sentence with the protocol name inside the title brackets and shows
     * it in a dialog with three click handlers.
     */
    public static void openProtocolDialog(final Context context, String protocolName, final String protocolUrl, final OpenConsultPrescribeConfirmListener openListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("openProtocolDialog.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Lcom/briretec/consult/helper/OpenConsultPrescribeHelper$OpenConsultPrescribeConfirmListener;)V",
                    new Object[]{context, protocolName, protocolUrl, openListener});
            return;
        }
        String protocolStr = "开通问诊开方功能，执业时间需超过3年且签订《" + protocolName + "》";
        SpannableString spannableString = new SpannableString(protocolStr);
        // highlight the protocol name, which starts after the fixed prefix
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00BFAF")), 21, protocolStr.length(), 18);
        final ConsultPrescribeProtocolDialog protocolDialog = new ConsultPrescribeProtocolDialog(context, true);
        protocolDialog.show(spannableString, new View.OnClickListener() {
            public transient static IpChange $ipChange;

            public void onClick(View view) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                protocolDialog.dismiss();
            }
        }, new View.OnClickListener() {
            public transient static IpChange $ipChange;

            public void onClick(View view) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                protocolDialog.dismiss();
                if (openListener != null) {
                    openListener.tryToOpenConsultPrescribe();
                }
            }
        }, new View.OnClickListener() {
            // The third handler opens protocolUrl through PageJumpUtil without dismissing, so the
            // dialog stays up behind the opened page.
            public transient static IpChange $ipChange;

            public void onClick(View view) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    PageJumpUtil.jumpToActivity(context, protocolUrl);
                }
            }
        });
    }

    /**
     * Checks in a fixed order: isOpened first, then disableOpen, then signedAgreement. Example:
     * isOpened false, disableOpen false and signedAgreement true shows the reopen prompt and
     * returns false; with signedAgreement false it shows the protocol dialog instead.
     */
    public static boolean openService(Context context, boolean isOpened, boolean disableOpen, String disableReason, boolean signedAgreement, String protocolName, String protocolUrl, OpenConsultPrescribeConfirmListener openListener) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("openService.(Landroid/content/Context;ZZLjava/lang/String;ZLjava/lang/String;Ljava/lang/String;Lcom/briretec/consult/helper/OpenConsultPrescribeHelper$OpenConsultPrescribeConfirmListener;)Z",
                    new Object[]{context, new Boolean(isOpened), new Boolean(disableOpen), disableReason,
                    new Boolean(signedAgreement), protocolName, protocolUrl, openListener})).booleanValue();
        }
        if (isOpened) {
            return true;
        }
        // A false return only means a dialog is now showing; any later opening happens through the
        // listener, not through this return value.
        if (disableOpen) {
            popFailDialog(context, disableReason);
            return false;
        } else if (signedAgreement) {
            popReopenDialog(context, openListener);
            return false;
        } else {
            openProtocolDialog(context, protocolName, protocolUrl, openListener);
            return false;
        }
    }
}
