/*
 * Lets a doctor refuse a consultation through a two-step dialog followed by a server request.
 * execute stops during a voice call; otherwise it stores the patient, session and business type
 * and shows a bottom menu of refusal titles. Tapping a row opens a confirmation dialog, and
 * confirming calls requestRefuseConsult, which shows loading and sends the refusal through a
 * lazily created ConsultBusiness. The result reaches onSuccess, which posts RefreshConvInfoEvent,
 * or onError, which reports to the stored callback; both hide the loading indicator. onDestroy
 * dismisses the menu, destroys the business object and clears the callback.
 */
package com.briretec.consult.plugin;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.utils.ConsultUtils;
import com.briretec.consult.view.BottomMenuDialog;
import com.briretec.rtc.BrireTecRtcSDK;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.MtopResponse;

public class ConsultRefusePlugin extends BasePagePlugin implements AdapterView.OnItemClickListener, IRemoteBusinessRequestListener {

    /**
     * When set, each method that checks it forwards its call and arguments to it and skips its own
     * body.
     */
    public static transient IpChange $ipChange;

    private ConsultBusiness mConsultBusiness;
    private String sessionId;
    private String patientUserId;
    /**
     * Set to advisory_telephone only for telephone categories, otherwise null. It is passed
     * unchanged to refuseConsult.
     */
    private String bizType;
    /**
     * Built on first use and reused, so its items and click listener are set only once. onDestroy
     * dismisses it and drops it.
     */
    private BottomMenuDialog mRefuseDialog;
    /**
     * Titles shown in the bottom menu. They run index for index with refuseReason, so both arrays
     * must keep the same length and order.
     */
    private static final String[] refuseMenu = {"非本人擅长疾病方向", "目前工作繁忙，没时间回复",
            "非医疗问题", "其它原因"};
    /**
     * Text sent as the refusal content for the menu row at the same index. For example, tapping
     * row 1 sends refuseReason[1] as content and refuseMenu[1] as the title.
     */
    private static final String[] refuseReason = {
            "非常抱歉，此问题不属于当前医生专业范围，无法为您提供服务，如果您已经支付，订单金额会自动原路退还。",
            "非常抱歉，医生表示暂无时间接诊，无法为您提供服务，如果您已经支付，订单金额会自动原路退还。",
            "非常抱歉，医生表示无法为您提供服务，如果您已经支付，订单金额会自动原路退还。",
            "非常抱歉，此问题不属于当前医生专业范围，无法为您提供服务，如果您已经支付，订单金额会自动原路退还。"};
    /**
     * Callback of the latest execute; cleared in onDestroy.
     */
    private PluginCallback callback;

    @Override
    public void initialize(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initialize.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        super.initialize(context);
        AHLog.Logd(TAG, "initialize");
    }

    @Override
    public boolean execute(Bundle params, PluginCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Landroid/os/Bundle;Lcom/briretec/consult/plugin/PluginCallback;)Z", new Object[]{this, params, callback})).booleanValue();
        }
        AHLog.Logd(TAG, "execute: params=" + params);
        this.callback = callback;
        // Refusing is blocked during a voice call: a toast is shown and false is returned before
        // the ids are read.
        if (BrireTecRtcSDK.isInCall()) {
            MessageUtils.showToast("正在语音通话，请稍后再试");
            return false;
        }

        // Clears values left by an earlier execute, so a call with null params cannot reuse them.
        patientUserId = null;
        sessionId = null;
        bizType = null;
        if (params != null) {
            patientUserId = params.getString("patientUserId");
            sessionId = params.getString("sessionId");
            String categoryCode = params.getString("categoryCode");
            if (ConsultUtils.isTelephone(categoryCode)) {
                bizType = "advisory_telephone";
            }
        }
        // Missing ids are reported through the callback as HY_PARAM_ERR. true is still returned,
        // and no menu is shown.
        if (TextUtils.isEmpty(patientUserId) || TextUtils.isEmpty(sessionId)) {
            error(callback, "HY_PARAM_ERR", "patientUserId and sessionId cannot be empty");
            return true;
        }
        showRefuseDialog();
        return true;
    }

    private void showRefuseDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showRefuseDialog.()V", new Object[]{this});
            return;
        }
        if (mRefuseDialog == null) {
            mRefuseDialog = new BottomMenuDialog(mContext);
            mRefuseDialog.setData(refuseMenu);
            mRefuseDialog.setOnItemClickListner(this);
        }
        mRefuseDialog.show();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        if (mRefuseDialog != null) {
            mRefuseDialog.dismiss();
            mRefuseDialog = null;
        }
        if (mConsultBusiness != null) {
            mConsultBusiness.destroy();
            mConsultBusiness = null;
        }
        callback = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
            return;
        }
        // position indexes both arrays, so it must fall between 0 and 3. The confirmation opens
        // before the menu closes.
        showRefuseConfirmDialog(refuseReason[position], refuseMenu[position]);
        mRefuseDialog.dismiss();
    }

    private void showRefuseConfirmDialog(final String reason, final String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showRefuseConfirmDialog.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, reason, title});
            return;
        }
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                    return;
                }
                // Runs only when the positive button is pressed; the reason and title come from
                // the chosen row.
                requestRefuseConsult(reason, title);
            }
        };
        MessageUtils.showDialog(mContext, "拒绝咨询", "确定要拒绝当前咨询吗?", click, true);
    }

    private void requestRefuseConsult(String content, String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestRefuseConsult.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, content, title});
            return;
        }
        // Checks again right before the request and now also requires non-empty content. The
        // message names only the two ids, even when content is what is missing.
        if (TextUtils.isEmpty(patientUserId) || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(content)) {
            error(callback, "HY_PARAM_ERR", "patientUserId and sessionId cannot be empty");
            return;
        }
        // Created once, with this plugin registered as its listener, so the result comes back to
        // onSuccess or onError.
        if (mConsultBusiness == null) {
            mConsultBusiness = new ConsultBusiness();
            mConsultBusiness.setRemoteBusinessRequestListener(this);
        }
        // Both onSuccess and onError hide this loading indicator.
        showLoading();
        mConsultBusiness.refuseConsult(patientUserId, sessionId, bizType, content, title);
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object context, int type, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, context, new Integer(type), mtopResponse});
            return;
        }
        // Reports the server code and message to the stored callback and also shows the message as
        // a toast.
        error(callback, mtopResponse.getRetCode(), mtopResponse.getRetMsg());
        MessageUtils.showToast(mtopResponse.getRetMsg());
        dismissLoading();
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object o, int type, Object response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, o, new Integer(type), response});
            return;
        }
        // Neither the response nor the type is inspected; any success posts RefreshConvInfoEvent
        // so subscribers can reload the conversation info.
        EventBus.getDefault().post(new RefreshConvInfoEvent());
        dismissLoading();
    }

    /**
     * Calls a superclass method chosen by the hash code of its key: either super.onDestroy, or
     * super.initialize with the first argument as the Context. Any other key throws
     * InstantReloadException.
     */
    public static Object ipc$super(ConsultRefusePlugin plugin, String s, Object... os) {
        try {
            switch (s.hashCode()) {
                case -1504501726:
                    plugin.super$onDestroy();
                    break;
                case -505611375:
                    plugin.super$initialize((Context) os[0]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/briretec/consult/plugin/ConsultRefusePlugin"));
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows any Throwable unchanged through an unchecked generic cast, so a checked exception
     * escapes without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static ipc$super reach the superclass methods, which super cannot do from a static
     * context.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$initialize(Context p0) {
        super.initialize(p0);
    }

}
