/*
 * Sets up TLog remote debug logging through static calls only. initDebugLog records the two upload
 * biz codes and then calls postInit. postInit configures the TLogInitializer singleton, runs its
 * builder chain to init, and then attaches an uploader and a message sender. Nothing guards
 * against a second call, so calling initDebugLog again repeats the whole setup.
 */
package com.taobao.selvodor.log;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.JKHexUtil;
import com.taobao.android.tlog.message.TLogMessage;
import com.taobao.android.tlog.uploader.TLogUploader;
import com.taobao.diandian.util.SelvodorLogHelper;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.message.MessageSender;
import com.taobao.tao.log.upload.LogUploader;
import com.tmall.wireless.common.util.TMProcessUtil;
import com.ut.device.UTDevice;

public class DebugLogRegister {
    private static String TAG = "DebugLogRegister";
    public static transient IpChange $ipChange;

    public DebugLogRegister() {
    }

    /**
     * The error and feedback biz codes are stored on SelvodorLogHelper before TLog is set up.
     */
    public static void initDebugLog(Context context, String rsaPublishKey, String uploadErrorBizCode, String uploadFeedbackBizCode) {
        // When $ipChange is set, each method here forwards its call and arguments to ipc$dispatch
        // under a signature string and skips its own body.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initDebugLog.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, rsaPublishKey, uploadErrorBizCode, uploadFeedbackBizCode});
        } else {
            SelvodorLogHelper.TLOG_UPLOAD_BIZ_CODE_ERROR = uploadErrorBizCode;
            SelvodorLogHelper.TLOG_UPLOAD_BIZ_CODE_FEEDBACK = uploadFeedbackBizCode;
            postInit(context, rsaPublishKey);
        }
    }

    private static void postInit(Context context, String rsaPublishKey) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("postInit.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, rsaPublishKey});
        } else {
            LogLevel logLevel = LogLevel.I;
            // The current process name is passed to the builder as its name-prefix argument.
            String namePrefix = TMProcessUtil.getCurrProcessName(context);
            // The security key comes only from the package name's bytes, so it is identical on
            // every install of the same package.
            String randomSecret = JKHexUtil.bytesToHexString(context.getPackageName().getBytes());
            // The service id, bucket name and RSA key are assigned on the singleton before the
            // builder chain below calls init.
            TLogInitializer.getInstance().accsServiceId = "ha-remote-debug";
            TLogInitializer.getInstance().ossBucketName = "motu-debug-log";
            TLogInitializer.getInstance().changeRsaPublishKey(rsaPublishKey);
            TLogInitializer.getInstance().builder(context, logLevel, "logs", namePrefix, GetAppKeyFromSecurity.getAppKey(0), GlobalConfig.getClientId()).setApplication(GlobalConfig.getApplication()).setSecurityKey(randomSecret).setUserNick(Login.getNick()).setUtdid(UTDevice.getUtdid(context)).init();
            // The uploader and message sender are attached only after init has run, on the same
            // singleton.
            LogUploader logUploader = new TLogUploader();
            TLogInitializer.getInstance().setLogUploader(logUploader);
            MessageSender messageSender = new TLogMessage();
            TLogInitializer.getInstance().setMessageSender(messageSender);
        }
    }
}
