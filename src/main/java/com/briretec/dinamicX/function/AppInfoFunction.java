package com.briretec.dinamicX.function;

import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.api.AppInfo2;
import com.briretec.dinamicX.util.AppVersionUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.android.dinamicx.aw;
import com.ut.device.UTDevice;

import java.util.UUID;

/**
 * 获取App信息
 */
public class AppInfoFunction extends com.taobao.android.dinamicx.expression.c.a_2 {
    @Override
    public Object a(Object[] args, aw dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return "";
        }

        if (args[0] instanceof String) {
            String key = args[0].toString();
            switch (key) {
                case "appVersion":
                    // 获取app版本
                    return AppVersionUtils.getAppVersionName(AlihDinamicXManager.getInstance().getApplication());
                case "utdid":
                    // 获取utdid
                    AppInfo2 info = AlihDinamicXManager.getInstance().getAppInfo();
                    if (info != null) {
                        return info.getUtdid();
                    }
                    return UTDevice.getUtdid(AlihDinamicXManager.getInstance().getApplication());
                case "uuid":
                    return UUID.randomUUID().toString();
                case "appEnv":
                    // 获取环境
                    info = AlihDinamicXManager.getInstance().getAppInfo();
                    if (info != null) {
                        return info.getEnv();
                    }

                    return "";
                case "appKey":
                    return GlobalConfig.getChannelId();
                default:
                    break;
            }
        }
        return "";
    }
}
