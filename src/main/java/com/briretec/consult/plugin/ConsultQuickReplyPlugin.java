/*
 * Opens a quick-reply picker for a doctor and sends the chosen text as a chat message. execute
 * saves the caller's callback and asks a lazily created QuickReplyBusiness for the doctor's
 * message templates. The answer arrives in onSuccess, which builds a QuickReplyListDialog, or in
 * onError, which reports to the saved callback. Picking a row calls sendMessage, which builds a
 * MessageSender once from the plugin arguments and reuses it. Each method that checks $ipChange
 * hands its call to that object when it is set, and then skips its own body.
 */
package com.briretec.consult.plugin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.business.QuickReplyBusiness;
import com.briretec.consult.business.out.MessageTemplateOutData;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.event.WaitMessageArrivingEvent;
import com.briretec.consult.utils.UTHelperUtils;
import com.briretec.consult.view.QuickReplyListDialog;
import com.briretec.im.interfaces.AHIMMsgSendMsgListener;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.MessageSender;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.MtopResponse;

public class ConsultQuickReplyPlugin extends BasePagePlugin implements IRemoteBusinessRequestListener {

    /**
     * Static, so it applies to every instance. When it is non-null, the methods below pass their
     * arguments to it under a method-signature key instead of running their own code.
     */
    public static transient IpChange $ipChange;

    /**
     * Read from getArgs() on each execute. It is used both for the template request and for the
     * dialog, and an empty value stops both.
     */
    public String doctorId;

    /**
     * Built on the first send and kept afterwards, so later sends reuse the session, sender and
     * receiver read at that moment. onDestroy does not clear it.
     */
    public MessageSender messageSender;

    /**
     * Created in execute with this plugin as its listener, and dropped in onDestroy so that the
     * next execute makes a fresh one.
     */
    public QuickReplyBusiness quickReplyBusiness;

    /**
     * Callback of the latest execute call; onError reports failures to it.
     */
    public PluginCallback callback;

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
        params.getString("jumpFrom", "");
        ConversationInfoVO convInfo = (ConversationInfoVO) params.getSerializable("conversationInfo");
        // Records the quick-reply click for tracking, with doctor parameters taken from the
        // conversation info in params. The cast requires mContext to be a BaseActivity.
        UTUtils.viewClick((BaseActivity) mContext, "IM-Quickly reply", "im-quickly", "reply", UTHelperUtils.getDoctorUTParamsFromConv(convInfo));
        this.callback = callback;

        if (quickReplyBusiness == null) {
            quickReplyBusiness = new QuickReplyBusiness();
            quickReplyBusiness.setRemoteBusinessRequestListener(this);
        }
        // doctorId comes from the plugin arguments, not from params. When it is empty, false is
        // returned and no request is made, so no dialog appears.
        doctorId = getArgs().getString("doctorId");
        if (TextUtils.isEmpty(doctorId)) {
            AHLog.Logd(TAG, "required params empty: doctorId =" + doctorId);
            return false;
        }
        // The request is asynchronous: the template list arrives later through onSuccess or
        // onError.
        quickReplyBusiness.getMessageTemplateList(doctorId);
        return true;
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        quickReplyBusiness = null;
    }


    @Override
    public void onError(RemoteBusiness remoteBusiness, Object context, int type, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, context, new Integer(type), mtopResponse});
            return;
        }
        // Passes the server's return code and message to the saved callback, then shows the same
        // message as a toast.
        error(callback, mtopResponse.getRetCode(), mtopResponse.getRetMsg());
        AHLog.Logd(TAG, "onError:" + mtopResponse.getRetMsg());
        MessageUtils.showToast(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object o, int type, Object response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, o, new Integer(type), response});
            return;
        }
        // Only responses of type 16 are handled; they are cast to MessageTemplateOutData and shown
        // as a dialog. Any other type is ignored.
        switch (type) {
            case 16:
                MessageTemplateOutData data = (MessageTemplateOutData) response;
                createMessageTemplateListDialog(data);
                break;
            default:
        }
    }

    /**
     * 打开选择快捷回复的弹窗
     */
    private void createMessageTemplateListDialog(MessageTemplateOutData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createMessageTemplateListDialog.(Lcom/briretec/consult/business/out/MessageTemplateOutData;)V", new Object[]{this, data});
            return;
        }
        // Returns without showing anything when the response is null or doctorId is empty.
        if (data == null || TextUtils.isEmpty(doctorId)) {
            return;
        }
        // A new dialog is built for each response. The listener below forwards the selected text
        // to sendMessage.
        QuickReplyListDialog.Builder builder = new QuickReplyListDialog.Builder(mContext);
        builder.setData(data);
        builder.setDoctorId(doctorId);
        builder.setDialogListener(new QuickReplyListDialog.MessageTemplateDialogListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onSelectReplyText(String replyText) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSelectReplyText.(Ljava/lang/String;)V", new Object[]{this, replyText});
                    return;
                }
                sendMessage(replyText);
            }
        });
        QuickReplyListDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 创建并发送基础文本消息
     */
    private void sendMessage(String replyText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendMessage.(Ljava/lang/String;)V", new Object[]{this, replyText});
            return;
        }
        // The sender is built only once. For example, if the arguments later carry a different
        // sessionId, messages still go to the session read on the first send. The constructor
        // order is session, category code, receiver, then sender.
        if (messageSender == null) {
            Bundle bundle = getArgs();
            String cid = bundle.getString("sessionId");
            String senderId = bundle.getString("doctorId");
            String revId = bundle.getString("receiverId");
            String categoryCode = bundle.getString("categoryCode");
            messageSender = new MessageSender(cid, categoryCode, revId, senderId);
        }
        messageSender.sendTextMessage(replyText, new AHIMMsgSendMsgListener() {
            public static transient IpChange $ipChange;

            @Override
            public void OnSuccess(AHIMMessage message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("OnSuccess.(Lcom/briretec/im/model/AHIMMessage;)V", new Object[]{this, message});
                }
            }

            @Override
            public void OnFailure(AHIMError ahimError) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("OnFailure.(Lcom/briretec/im/model/AHIMError;)V", new Object[]{this, ahimError});
                    return;
                }
                // Failures with no reason stay silent. Otherwise the toast shows developerMessage
                // and reason joined by a vertical bar.
                if (ahimError == null || TextUtils.isEmpty(ahimError.reason)) {
                    return;
                }
                MessageUtils.showToast(ahimError.developerMessage + "|" + ahimError.reason);
            }
        });

        // Posted as soon as the send starts, without waiting for OnSuccess or OnFailure.
        EventBus.getDefault().post(new WaitMessageArrivingEvent());
    }

    /**
     * Calls a superclass method chosen by the hash code of its key: one case runs super.onDestroy,
     * and the other runs super.initialize with the first argument as the Context. Any other key
     * throws InstantReloadException, and the catch rethrows every Throwable unchanged.
     */
    public static Object ipc$super(ConsultQuickReplyPlugin plugin, String s, Object... os) {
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
                            s, Integer.valueOf(s.hashCode()), "com/briretec/consult/plugin/ConsultQuickReplyPlugin"));
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the given Throwable as it is. The unchecked generic cast lets a checked exception
     * escape without a throws clause, and the RuntimeException return type lets callers write
     * throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static ipc$super a way to reach the superclass methods, which super cannot do from
     * a static context.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$initialize(Context p0) {
        super.initialize(p0);
    }

}
