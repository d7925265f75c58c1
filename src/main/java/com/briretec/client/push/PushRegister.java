/*
 * Starts push registration. It builds an AHAccsConfig from the channel's app key, ttid, secret and
 * env, and registers it through AccsRegisterHelper with the client's MessageReceiver. It then
 * names TaobaoIntentService as the agoo receive service and gives org.android.agoo.a.b_2.a a
 * PushRegisterCallback holding the same receiver and config. Exceptions propagate to the caller.
 */
package com.briretec.client.push;

import android.content.Context;

import com.briretec.client.PushLog;
import com.briretec.client.accs.AccsRegisterHelper;
import com.briretec.client.accs.model.AHAccsConfig;
import com.briretec.client.model.PushChannelConfig;
import com.briretec.client.receiver.MessageReceiver;
import com.mellazo.user.TaobaoIntentService;
import com.taobao.agoo.TaobaoRegister;

public class PushRegister {
    public static void register(Context ctx, PushChannelConfig channelConfig, MessageReceiver clientCallback) throws Exception {
        PushLog.warnWithTag("AHPushRegister", "register start");
        AHAccsConfig config = new AHAccsConfig(channelConfig.getAppkey(), channelConfig.getTtid(), channelConfig.getAppSecret(), channelConfig.getEnv());
        AccsRegisterHelper.register(ctx, config, clientCallback);
        TaobaoRegister.setAgooMsgReceiveService(TaobaoIntentService.class.getName());
        org.android.agoo.a.b_2.a(ctx, new PushRegisterCallback(clientCallback, channelConfig));
    }
}
