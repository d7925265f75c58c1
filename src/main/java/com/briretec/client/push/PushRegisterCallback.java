/*
 * Implements org.android.agoo.a.a_2 with one method per vendor push channel. Methods that take ids
 * or keys replace empty ones with values from the stored PushChannelConfig, and they register only
 * when the required values are present. Huawei and Honor tokens are fetched directly and passed to
 * org.android.agoo.a.b_2.a. Oppo and Vivo results arrive later through OppoRegisterCallback and
 * VivoRegisterCallback, while Xiaomi and Flyme only start registration.
 */
package com.briretec.client.push;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.client.PushConstant;
import com.briretec.client.PushLog;
import com.briretec.client.model.PushChannelConfig;
import com.briretec.client.receiver.MessageReceiver;
import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.sdk.HonorInstanceId;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.xiaomi.mipush.sdk.MiPushClient;

final class PushRegisterCallback implements org.android.agoo.a.a_2 {
    final MessageReceiver clientCallback;
    final PushChannelConfig config;

    PushRegisterCallback(MessageReceiver receiver, PushChannelConfig config) {
        this.clientCallback = receiver;
        this.config = config;
    }

    // Huawei
    @Override // org.android.agoo.a.a_2
    public void a(Context context, String hwAppId) {
        PushConstant.channel channel = PushConstant.channel.huawei;
        // A null or empty argument falls back to the configured id. If that is also empty, no
        // token is requested.
        if (TextUtils.isEmpty(hwAppId)) {
            hwAppId = this.config.getmHwAppId();
        }
        PushLog.warnWithTag("AHPushRegister", "onRegisterHuawei:" + hwAppId);
        if (!TextUtils.isEmpty(hwAppId)) {
            try {
                // getToken runs on the calling thread with scope "HCM". On ApiException the stack
                // trace is printed and no token is passed on.
                org.android.agoo.a.b_2.a(HmsInstanceId.getInstance(context).getToken(hwAppId, "HCM"));
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }

    // Xiaomi
    @Override // org.android.agoo.a.a_2
    public void a(Context context, String mixAppId, String mixAppKey) {
        PushConstant.channel channel = PushConstant.channel.xiaomi;
        // The app id and key fall back to the config separately, and registration needs both to be
        // non-empty.
        if (TextUtils.isEmpty(mixAppId)) {
            mixAppId = this.config.getmXmAppId();
        }
        if (TextUtils.isEmpty(mixAppKey)) {
            mixAppKey = this.config.getmXmAppKey();
        }
        PushLog.warnWithTag("AHPushRegister", "onRegisterXiaomi:appId:" + mixAppId + " appKey:" + mixAppKey);
        if (!TextUtils.isEmpty(mixAppId) && !TextUtils.isEmpty(mixAppKey)) {
            MiPushClient.registerPush(context, mixAppId, mixAppKey);
        }
    }

    // Oppo
    @Override // org.android.agoo.a.a_2
    public void b(Context context, String oppoAppKey, String oppoAppSecret) {
        PushConstant.channel channel = PushConstant.channel.oppo;
        // init runs before the key checks, so it happens even when registration is then skipped.
        // Its second argument is whether bit 2 of the application's flags is set.
        HeytapPushManager.init(context, (context.getApplicationInfo().flags & 2) != 0);
        if (TextUtils.isEmpty(oppoAppKey)) {
            oppoAppKey = this.config.getmOppoAppKey();
        }
        if (TextUtils.isEmpty(oppoAppSecret)) {
            oppoAppSecret = this.config.getmOppoAppSecret();
        }
        PushLog.warnWithTag("AHPushRegister", "onRegisterOppo:appKey:" + oppoAppKey);
        if (!TextUtils.isEmpty(oppoAppKey) && !TextUtils.isEmpty(oppoAppSecret)) {
            // The registration result is delivered to an OppoRegisterCallback that holds this
            // object.
            HeytapPushManager.register(context, oppoAppKey, oppoAppSecret, new OppoRegisterCallback(this));
        }
    }

    // Vivo
    @Override // org.android.agoo.a.a_2
    public void a(Context context) {
        PushConstant.channel channel = PushConstant.channel.vivo;
        if (!this.config.isVivoChannelDisable()) {
            return;
        }
        PushLog.warnWithTag("AHPushRegister", "onRegisterVivo");
        // Any Throwable from these vivo client calls ends the attempt without reaching the caller.
        // The second call registers a VivoRegisterCallback that keeps the context for reading the
        // result later.
        try {
            com.vivo.push.c_2.a(context).a();
            com.vivo.push.c_2.a(context).a(new VivoRegisterCallback(this, context));
        } catch (Throwable th) {
        }
    }

    // Flyme
    @Override // org.android.agoo.a.a_2
    public void c(Context context, String mzAppId, String mzAppKey) {
        PushLog.warnWithTag("AHPushRegister", "onRegisterFlyme");
        PushConstant.channel channel = PushConstant.channel.flyme;
        if (TextUtils.isEmpty(mzAppId)) {
            mzAppId = this.config.getmMzAppId();
        }
        if (TextUtils.isEmpty(mzAppKey)) {
            mzAppKey = this.config.getmMzAppKey();
        }
        // Both the Flyme app id and key must be non-empty, each after its own fallback to the
        // config.
        if (!TextUtils.isEmpty(mzAppKey) && !TextUtils.isEmpty(mzAppId)) {
            com.meizu.cloud.pushsdk.c_2.a(context, mzAppId, mzAppKey);
        }
    }

    // Honor
    @Override // org.android.agoo.a.a_2
    public void b(Context context) {
        try {
            PushLog.warnWithTag("AHPushRegister", "onRegisterHonor");
            PushConstant.channel channel = PushConstant.channel.honor;
            // The Honor SDK's ApiException is logged with its error code and message, and any
            // other exception is only printed. In both cases no token is passed on.
            org.android.agoo.a.b_2.a(HonorInstanceId.getInstance(context).getPushToken());
        } catch (com.hihonor.push.sdk.common.data.ApiException e) {
            PushLog.errorWithTag("AHPushRegister", "onRegisterHonor fail:errorCode=" + e.errorCode + " message=" + e.message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
