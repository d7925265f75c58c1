/*
 * Configures and starts the crash reporter for an Android app, then pushes version details to it.
 * Both entry points check their arguments and build the same ReporterConfigure: debug output only
 * for debuggable builds, system, radio and events logs, ANR capture on the main thread, all-thread
 * dumps, and deduplication turned off. They then enable the reporter, register lifecycle callbacks
 * and call setVersionInfo last. setVersionInfo updates the Java-side version properties and then,
 * by reflection, the native crash handler held inside the reporter, so both paths call it after
 * enable.
 */
package com.briretec.client.crash;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.motu.crashreporter.CrashReporter;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alibaba.motu.crashreporter.y;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.DeviceInfo2;
import com.uc.crashsdk.export.VersionInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CrashReporterInit {
    public static void init(Application application, @NonNull String appKey, String ttid) {
        if (application == null) {
            throw new IllegalArgumentException("CrashReporter init: application is null");
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("CrashReporter init: appKey is empty");
        }
        // Debug output follows the manifest's debuggable flag, so release builds run with it off.
        boolean debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ReporterConfigure reporterConfigure = new ReporterConfigure();
        reporterConfigure.setEnableDebug(debug);
        reporterConfigure.setEnableDumpSysLog(true);
        reporterConfigure.setEnableDumpRadioLog(true);
        reporterConfigure.setEnableDumpEventsLog(true);
        reporterConfigure.setEnableCatchANRException(true);
        reporterConfigure.setEnableANRMainThreadOnly(true);
        reporterConfigure.setEnableDumpAllThread(true);
        reporterConfigure.enableDeduplication = false;
        // The report host is switched before enable; initWithVersion does not make this call.
        MotuCrashReporter.getInstance().changeHost("h-adashx.ut.crash-host.example");
        // The app id is the key with an "@android" suffix, e.g. key "123" gives "123@android"; the
        // version here comes from DeviceInfo2, while the call below passes the client id to
        // setVersionInfo as the version.
        MotuCrashReporter.getInstance().enable(application, appKey + "@android", appKey,
                DeviceInfo2.getAppVersionName(), ttid, null, reporterConfigure);
        MotuCrashReporter.getInstance().registerLifeCallbacks(application.getApplicationContext());
        setVersionInfo(GlobalConfig.getClientId(),
                GlobalConfig.getSubversion(),
                GlobalConfig.getBuildSequence());
    }

    /**
     * 带版本号的初始化
     */
    public static void initWithVersion(Application application, @NonNull String appKey, String ttid, String versionName) {
        if (application == null) {
            throw new IllegalArgumentException("CrashReporter init: application is null");
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("CrashReporter init: appKey is empty");
        }
        boolean debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ReporterConfigure reporterConfigure = new ReporterConfigure();
        reporterConfigure.setEnableDebug(debug);
        reporterConfigure.setEnableDumpSysLog(true);
        reporterConfigure.setEnableDumpRadioLog(true);
        reporterConfigure.setEnableDumpEventsLog(true);
        reporterConfigure.setEnableCatchANRException(true);
        reporterConfigure.setEnableANRMainThreadOnly(true);
        reporterConfigure.setEnableDumpAllThread(true);
        reporterConfigure.enableDeduplication = false;
        // Same setup as init, but the caller's versionName is used both when enabling and as the
        // version given to setVersionInfo, in place of DeviceInfo2 and the client id.
        MotuCrashReporter.getInstance().enable(application, appKey + "@android", appKey,
                versionName, ttid, null, reporterConfigure);
        MotuCrashReporter.getInstance().registerLifeCallbacks(application.getApplicationContext());
        setVersionInfo(versionName,
                GlobalConfig.getSubversion(),
                GlobalConfig.getBuildSequence());
    }

    /**
     * Each value is applied on the Java side only when non-empty, so a null or empty argument
     * leaves that property untouched there; the native update below still runs with all three and
     * turns nulls into empty strings.
     */
    public static void setVersionInfo(String version, String subversion, String buildSequence) {
        if (!TextUtils.isEmpty(version)) {
            MotuCrashReporter.getInstance().setAppVersion(version);
        }
        if (!TextUtils.isEmpty(subversion)) {
            CrashReporter.getInstance().setProperty(new y.a_2("APP_SUBVERSION", subversion));
        }
        if (!TextUtils.isEmpty(buildSequence)) {
            CrashReporter.getInstance().setProperty(new y.a_2("APP_BUILD", buildSequence));
        }
        // 更新下native的版本信息
        updateNativeVersionInfo(version, subversion, buildSequence);
    }

    // 通过反射取到 CatcherManager 中的 CrashApi 并更新版本信息
    private static void updateNativeVersionInfo(String version, String subversion, String buildSequence) {
        // Reads the private mCatcherManager of the CrashReporter singleton, then that object's
        // mCrashApi field, and invokes updateVersionInfo on the result. Any failure along the way,
        // such as a missing class or field, a null manager or an inaccessible member, is caught
        // and printed, so the Java-side properties already set stay in place.
        try {
            String className = "com.alibaba.motu.crashreporter.CrashReporter";
            String fieldName = "mCatcherManager";
            Class<?> targetClazz = Class.forName(className);
            Field field = targetClazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            Object mCatcherManager = field.get(CrashReporter.getInstance());

            // CatcherManager -> UCCrashApi
            Field ucApiField = Class.forName("com.alibaba.motu.crashreporter.CatcherManager").getDeclaredField("mCrashApi");
            ucApiField.setAccessible(true);
            Object ucApi = ucApiField.get(mCatcherManager);

            // com.uc.crashsdk.export.CrashApi#updateVersionInfo
            Class<?> cls_UCCrashApi = Class.forName("com.uc.crashsdk.export.CrashApi");
            Method setHandlerMethod = cls_UCCrashApi.getMethod("updateVersionInfo", VersionInfo.class);

            VersionInfo versionInfo = new VersionInfo();
            versionInfo.mBuildId = buildSequence == null ? "" : buildSequence;
            versionInfo.mSubVersion = subversion == null ? "" : subversion;
            versionInfo.mVersion = version == null ? "" : version;

            setHandlerMethod.invoke(ucApi, versionInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
