/*
 * Expression function that returns app information selected by its first argument: the version
 * name, a device id, a fresh random UUID, the environment, or the channel id from GlobalConfig.
 * Missing arguments, a first argument that is not a String, or an unknown key all give an empty
 * string rather than null.
 */
package com.briretec.dinamicX.function;

import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.api.AppInfo2;
import com.briretec.dinamicX.util.AppVersionUtils;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.ut.device.UTDevice;

import java.util.UUID;

/**
 * 获取App信息
 */
public class AppInfoFunction extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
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
                    // A new random value on every evaluation, so it does not stay the same across
                    // renders or calls.
                    return UUID.randomUUID().toString();
                case "appEnv":
                    // 获取环境
                    info = AlihDinamicXManager.getInstance().getAppInfo();
                    if (info != null) {
                        return info.getEnv();
                    }

                    // Without a host AppInfo2 the environment is reported as an empty string.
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
