/*
 * Reports share-SDK statistics events to the platform stat SDK. Each record method builds a map of
 * task, share type, platform and error fields and passes it to statEvent. statEvent attaches
 * common app fields and the SDK version, and reportEvent logs the event and sends it under the
 * "share_sdk_android" key. reportEvent is reached only through statEvent, which always passes
 * false for real-time. App fields come from IApkInfoService when the platform provides it;
 * otherwise only the SDK version is added and an error is logged.
 */
package com.uc.share.sdk.base.stat;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.apkinfo.IApkInfoService;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.share.sdk.ShareSDKTask;
import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.BaseShareThirdPlatformTask;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * 分享统计
 */
public class ShareStatAgent {


    /**
     * A null builder is accepted here, because withCommonParams creates a fresh one.
     */
    public static void statEvent(String flag, String event, StatMapBuilder statMapBuilder) {

        reportEvent(flag, event, withCommonParams(statMapBuilder), false);
    }


    /**
     * The category goes to the stat call as flag and the action as event; both are also written to
     * the SDK log before sending.
     */
    private static void reportEvent(String flag,
                                    String event,
                                    StatMapBuilder statMapBuilder,
                                    boolean instantly) {

        ShareLog.info("ShareStatAgent", String.format("statEvent, eventCategory:%s, eventAction:%s, isRealTime:%s",
                flag, event, String.valueOf(instantly)));

        PlatformInnerAPI.statSdk(
                "share_sdk_android", flag, event, instantly, withCommonParams(statMapBuilder));
    }


    /**
     * Mutates and returns the given builder, or a new StatMapBuilder when it is null, so the stat
     * call always receives a builder.
     */
    private static StatMapBuilder withCommonParams(StatMapBuilder builder) {

        if (builder == null) {
            builder = StatMapBuilder.newInstance();
        }

        final IApkInfoService apkInfoService = PlatformInnerAPI.get(IApkInfoService.class);

        // When the apk-info service is absent, none of the five app identity keys are put, but the
        // event is still sent.
        if (apkInfoService != null) {
            builder.put("pfid", apkInfoService.getAppPfid());
            builder.put("prf", apkInfoService.getAppPrd());
            builder.put("build_sequence", apkInfoService.getAppBuildSequence());
            builder.put("version_name", apkInfoService.getAppVersionName());
            builder.put("sub_version", apkInfoService.getAppSubversion());
        } else {
            ShareLog.error("ShareStatAgent", "ApkInfoService is NULL");
        }

        // The SDK version is put unconditionally, even when the apk-info service is missing.
        builder.put("sdk_version", "0.0.10");

        return builder;
    }

    /**
     * Sends a core/task_run event carrying only the task's name; shareTask must be non-null
     * because taskName is called directly.
     */
    public static void recordTaskRun(ShareSDKTask shareTask) {
        StatMapBuilder builder = StatMapBuilder.newInstance();
        builder.put("task_name", shareTask.taskName());

        statEvent("core", "task_run", builder);
    }


    /**
     * Sends process/share_start with task name, share type and platform name; both arguments and
     * the task's platform must be non-null, since their getters are called without checks.
     */
    public static void recordShareStart(ShareType shareType, BaseShareThirdPlatformTask shareTask) {
        StatMapBuilder builder = StatMapBuilder.newInstance();
        builder.put("task_name", shareTask.taskName());
        builder.put("share_type", shareType.getShareType());
        builder.put("thirdparty_platform", shareTask.thirdpartyPlatform().getThirdpartyName());

        statEvent("process", "share_start", builder);
    }


    /**
     * Success and failure both send process/share_result and are told apart by the result field;
     * success leaves out share type and error fields.
     */
    public static void recordShareSuccess(String taskName, ThirdpartyPlatform thirdpartyPlatform) {

        StatMapBuilder builder = StatMapBuilder.newInstance();
        builder.put("task_name", taskName);
        builder.put("result", "success");
        builder.put("thirdparty_platform", thirdpartyPlatform.getThirdpartyName());

        statEvent("process", "share_result", builder);

    }


    /**
     * All four arguments are dereferenced directly; the error code and message are copied from the
     * platform error object.
     */
    public static void recordShareFailure(String taskName, ShareType shareType, ThirdpartyPlatform thirdpartyPlatform, ShareThirdPlatformError shareThirdPlatformError) {

        StatMapBuilder builder = StatMapBuilder.newInstance();
        builder.put("task_name", taskName);
        builder.put("result", "fail");
        builder.put("share_type", shareType.getShareType());
        builder.put("thirdparty_platform", thirdpartyPlatform.getThirdpartyName());
        builder.put("error_code", shareThirdPlatformError.getErrorCode());
        builder.put("error_message", shareThirdPlatformError.getErrorMessage());

        statEvent("process", "share_result", builder);

    }


}
