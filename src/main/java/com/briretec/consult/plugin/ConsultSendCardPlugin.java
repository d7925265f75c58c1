/*
 * Sends a card back into a consult session and reports the outcome. execute reads the card fields
 * from the bundle, registers this plugin as listener on a lazily created ConsultBusiness, shows
 * loading and issues resendPrescription. The reply arrives in onError or onSuccess, and both
 * dismiss loading and show a toast. On success a ForcePullNewMessageEvent is also posted on the
 * default EventBus. onDestroy drops the business instance.
 */
package com.briretec.consult.plugin;

import android.os.Bundle;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.event.ForcePullNewMessageEvent;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.MtopResponse;

public class ConsultSendCardPlugin extends BasePagePlugin implements RequestListener {

    private ConsultBusiness mBusiness;

    @Override
    public boolean execute(Bundle params, PluginCallback callback) {
        // id falls back to "0" when the bundle has no such key, while the other three values come
        // back null when absent.
        String id = params.getString("id", "0");
        String sessionId = params.getString("sessionId");
        String userIndex = params.getString("userIndex");
        String cardType = params.getString("cardType");

        // The listener is registered before the request goes out, so both callbacks reach this
        // plugin.
        getBusiness().setRemoteBusinessRequestListener(this);
        showLoading();
        // this older request names no type: null sends none
        getBusiness().resendPrescription(id, sessionId, userIndex, cardType, null);

        // True only means the request was issued; its result arrives later through the callbacks.
        return true;
    }

    /**
     * Created on first use; after onDestroy clears the field, the next call builds a fresh
     * instance.
     */
    private ConsultBusiness getBusiness() {
        if (mBusiness == null) {
            mBusiness = new ConsultBusiness();
        }

        return mBusiness;
    }

    @Override
    public void onDestroy() {
        mBusiness = null;
        super.onDestroy();
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object requestCode, int requestId, MtopResponse mtopResponse) {
        dismissLoading();

        MessageUtils.showToast("发送失败");
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object requestCode, int requestId, Object obj) {
        dismissLoading();

        MessageUtils.showToast("发送成功");

        // Tells subscribers to pull new messages, so the sent card can show up in the chat.
        EventBus.getDefault().post(new ForcePullNewMessageEvent());
    }
}
