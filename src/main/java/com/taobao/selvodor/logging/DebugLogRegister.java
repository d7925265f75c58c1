/*
 * Configures debug logging for the app. register stores the default and error tags in static
 * fields of TLogUploader2 and then calls initTLog. initTLog sets a service id, a bucket name and
 * an RSA key on the shared TLogInitializer instance, builds and initializes it for the current
 * process, and attaches an uploader and a message sender last. The tags are assigned before any of
 * this initialization starts.
 */
package com.taobao.selvodor.logging;

import android.content.Context;

import com.briretec.client.process.ProcessUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.JKHexUtil;
import com.taobao.android.tlog.message.TLogMessage;
import com.taobao.android.tlog.uploader.TLogUploader;
import com.taobao.diandian.util.TLogUploader2;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.util.AppKeyProvider;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogInitializer;
import com.ut.device.UTDevice;

public class DebugLogRegister {
    private static String TAG = "DebugLogRegister";
    public static void register(Context application,String nodeId,String defaultTag,String errorTag) {
        TLogUploader2.defaultLogTag = defaultTag;
        TLogUploader2.errorLogTag = errorTag;
        initTLog(application,nodeId);
    }

    private static void initTLog(Context application,String nodeId) {
        LogLevel logLevel = LogLevel.I;
        String processName = ProcessUtils.getProcessName(application);
        // The security key is the package name's default-charset bytes passed through
        // JKHexUtil.bytesToHexString, so it depends only on the application package.
        String securityKey = JKHexUtil.bytesToHexString(application.getPackageName().getBytes());
        TLogInitializer.getInstance().accsServiceId = "ha-remote-debug";
        TLogInitializer.getInstance().ossBucketName = "motu-debug-log";
        // nodeId goes to changeRsaPublishKey on the same singleton before the builder chain below
        // runs.
        TLogInitializer.getInstance().changeRsaPublishKey(nodeId);
        TLogInitializer.getInstance()
                .builder(application, logLevel, "logs", processName, AppKeyProvider.getAppKey2(0), GlobalConfig.getClientId())
                .setApplication(GlobalConfig.getApplication())
                .setSecurityKey(securityKey)
                .setUserNick(Login.getNick())
                .setAppId(AppKeyProvider.getAppKey2(0) + "@android")
                .setUtdid(UTDevice.getUtdid(application))
                .setProcessName(processName)
                .setLogMaxSize(80 * 1024 * 1024)
                .init();
        // The uploader and message sender are attached only after init() has returned.
        TLogUploader uploader = new TLogUploader();
        TLogInitializer.getInstance().setLogUploader(uploader);
        TLogMessage tLogMessage = new TLogMessage();
        TLogInitializer.getInstance().setMessageSender(tLogMessage);
    }
}
