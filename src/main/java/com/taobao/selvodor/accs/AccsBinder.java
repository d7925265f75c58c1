/*
 * Sets up push for the app and binds the logged-in user. bindAccs builds the channel config from
 * the environment, two values read through SecurityExtraData and the app key. It then registers
 * that config with AccsBindCallback and adds AccsAppBindCallback. A 200 status on that listener
 * later leads to bindUser through BindUserTask. bindUser skips the channel process and users who
 * are not logged in.
 */
package com.taobao.selvodor.accs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.briretec.client.accs.AccsListenerRegistry;
import com.briretec.client.accs.AccsUserHelper;
import com.briretec.client.model.PushChannelConfig;
import com.briretec.client.push.PushRegister;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.uitils.SecurityExtraData;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.diandian.util.LogFacade;
import com.taobao.mobile.dipei.util.AppKeyProvider;
import com.taobao.tao.log.TLog;

import java.util.Map;

public class AccsBinder {

    public static void bindAccs(Context context,String appKey, Map<String, String> configs){

        // Maps GlobalConfig.environment to the integer passed to build: DAILY gives 2, PREVIEW
        // gives 1, anything else gives 0.
        int environment = 0;
        switch (GlobalConfig.environment){
            case DAILY:
                environment = 2;
                break;
            case PREVIEW:
                environment = 1;
                break;
            default:
                environment = 0;
                break;
        }

        String xiaomiAppKey =  SecurityExtraData.getExtraData(GlobalConfig.getApplication(),"xiaomi_appkey");
        String oppoSecret =  SecurityExtraData.getExtraData(GlobalConfig.getApplication(),"oppo_secret");
        // Logs the first value in plain text, but prints only "***" for the second when it is
        // non-empty.
        LogFacade.error("AccsBinder",xiaomiAppKey+":"+(TextUtils.isEmpty(oppoSecret) ? "" : "***") );
        PushChannelConfig config = new PushChannelConfig.Builder()
                .setXiaomiChannel(null, xiaomiAppKey)
                .setOppoChannel(null, oppoSecret)
                .build(AppKeyProvider.getAppKey2(0), GlobalConfig.getChannelId(), environment);
        // A failing register is only logged at debug level, and the status listener below is still
        // added.
        try {
            PushRegister.register(context, config, new AccsBindCallback());
        }catch (Exception e){
            Log.d("AccsBinder", "bind: "+e.getMessage());
        }
        AccsListenerRegistry.getInstance().addListener(new AccsAppBindCallback());
    }

    public static void bindUser(Context context){

        String procName = SystemUtils.getAppInfo(context);
        TLog.logi("AccsBinder","bindUser, procName = " + procName);
        // A process name containing ":channel" returns early; an empty name falls through to the
        // login check.
        if (!TextUtils.isEmpty(procName)){
            if (procName.contains(":channel")){
                //accs channel process
                TLog.logi("AccsBinder","accs channel process, returned");
                return;
            }
        }
        if(UserInfo.getInstance().isLogin()){
            String userId = UserInfo.getInstance().getUserId();
            TLog.logi("AccsBinder","bindUser userId=" + userId);
            // Binding needs both a login and a non-null user id. bindUser2 itself is called with
            // the app key, and any exception it throws is only printed.
            if(userId != null){
                try {
                    AccsUserHelper.bindUser2(AppInfoHelper.getAppKey());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else {
            TLog.logi("AccsBinder","bindUser no login");
        }

    }
}
