/*
 * Sets up Tinker hot patching for the application and decides what to do with patch update
 * responses. init must run exactly once, early: it wires the preferences helper, PatchDownloader,
 * a crash handler and the reporter and listener wrappers, then installs Tinker; getInstance throws
 * before that. onUpdateReceived parses a server response into PatchInfo and then does one of three
 * things. It rolls back the applied patch; or it stops because a download or patch service is
 * running or the version is not newer; or it starts a download whose listener later hands the
 * patch to TinkerInstaller. The applied patch version is read from the
 * tinkerpatch_effective_version preference, which a successful rollback clears.
 */
package com.uc.tinker.upgrade;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.diandian.util.LogFacade;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.loader.TinkerRuntimeException;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.uc.tinker.upgrade.crash.UncaughtHandler;
import com.uc.tinker.upgrade.model.PatchInfo;
import com.uc.tinker.upgrade.monitor.UpgradeMonitor;
import com.uc.tinker.upgrade.listener.EventReporter;
import com.uc.tinker.upgrade.listener.LoadReporterWrapper;
import com.uc.tinker.upgrade.listener.PatchListenerWrapper;
import com.uc.tinker.upgrade.listener.PatchReporterWrapper;
import com.uc.tinker.upgrade.listener.UpgradePatchProcessorWrapper;
import com.uc.tinker.upgrade.service.UpgradePatchResultService;
import com.uc.tinker.upgrade.util.ExceptionUtil;
import com.uc.tinker.upgrade.util.ScanToastHelper;
import com.uc.tinker.upgrade.util.SharedPrefsUtil;
import com.uc.tinker.upgrade.util.TinkerLogger;

import java.io.File;
import java.util.Map;

public class TinkerManager {

    /**
     * Held by the single instance; getApplication, the version methods and forceRollback read it.
     */
    private ApplicationLike applicationLike;
    private static TinkerManager instance;
    /**
     * Set once in init and never reset, so a second init call throws.
     */
    private static boolean initialized;

    /**
     * Each wrapper holds the type shown, whatever its name: patchCallback is the load reporter,
     * upgradeListener the patch reporter, patchService the patch listener and loadReporter the
     * upgrade-patch processor. TinkerInstaller.install receives them in that order.
     */
    private static LoadReporterWrapper patchCallback;
    private static PatchReporterWrapper upgradeListener;
    private static PatchListenerWrapper patchService;
    private static UpgradePatchProcessorWrapper loadReporter;

    /**
     * Synchronized so two concurrent callers cannot both pass the initialized check.
     */
    public static synchronized void init(ApplicationLike applicationLike, UpgradeConfig upgradeConfig) {
        if (initialized) {
            throw new RuntimeException("Tinker.TinkerManager TinkerManager has initialized!");
        }

        // The flag is set before any setup step, so if a later step throws, init still cannot be
        // called again.
        initialized = true;
        // Preferences must be ready before the install block reads the effective version.
        SharedPrefsUtil.init(applicationLike.getApplication());

        // PatchDownloader needs the application before any download or directory lookup.
        PatchDownloader.getInstance().setApplication(applicationLike.getApplication());
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());

        // The instance must exist before the next line, because getDeployVersion is an instance
        // method that reads the Tinker result intent.
        instance = new TinkerManager(applicationLike);

        EventReporter.setVersions(upgradeConfig.getVersion(), instance.getDeployVersion());

        com.tencent.tinker.lib.util.TinkerLog.setTinkerLogImp(new TinkerLogger());
        patchCallback = new LoadReporterWrapper(applicationLike.getApplication());
        upgradeListener = new PatchReporterWrapper(applicationLike.getApplication());
        patchService = new PatchListenerWrapper(applicationLike.getApplication());
        loadReporter = new UpgradePatchProcessorWrapper();

        long beginInstall = System.currentTimeMillis();
        // Install failures are caught and logged with the effective version ("0" if unset), so app
        // start continues without patching.
        try {
            com.tencent.tinker.lib.tinker.TinkerInstaller.install(applicationLike, patchCallback, upgradeListener, patchService, UpgradePatchResultService.class, loadReporter);
            String effectiveVersion = SharedPrefsUtil.getDefault("tinkerpatch_effective_version", "0");
            LogFacade.warn("Tinker.TinkerManager", "TinkerInstaller.install finish:" + effectiveVersion);
            UpgradeMonitor.logInfo("Tinker.TinkerManager", "init", "SUCCESS", "patchVersion=" + effectiveVersion);
        } catch (Exception exception) {
            exception.printStackTrace();
            String effectiveVersion = SharedPrefsUtil.getDefault("tinkerpatch_effective_version", "0");
            LogFacade.errorWithThrowable("Tinker.TinkerManager", "TinkerInstaller.install exception:" + effectiveVersion, exception);
            UpgradeMonitor.logInfo("Tinker.TinkerManager", "init", "FAIL", "TinkerInstaller.install " + effectiveVersion + " exception:" + exception.getMessage());
        }

        // Runs whether or not install succeeded.
        com.tencent.tinker.lib.util.UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(true);
    }

    /**
     * Loads the native library for the given ABI from the patch only when the Tinker result intent
     * carries return code 0 (logged as load Ok). Any other code, or any Throwable, yields false.
     */
    public static boolean installNativeLibraryABIWithoutTinkerInstalled(ApplicationLike applicationLike, String abi) {
        // try to load so from tinker so path
        try {
            if (ShareIntentUtil.getIntentReturnCode(applicationLike.getTinkerResultIntent()) == 0) {
                Log.e("Tinker.TinkerManager", "installNativeLibraryABIWithoutTinkerInstalled load Ok, try to load so!");
                return com.tencent.tinker.lib.library.TinkerLoadLibrary.installNativeLibraryABIWithoutTinkerInstalled(applicationLike, abi);
            }
        } catch (Throwable throwable) {
            Log.e("Tinker.TinkerManager", "installNativeLibraryABIWithoutTinkerInstalled exception:" + throwable);
        }
        return false;
    }

    public static void setPatchPath(String baseVersion, String patchPath) {
        // Only logs, and only for a non-empty baseVersion; patchPath is not stored anywhere.
        if (!TextUtils.isEmpty(baseVersion)) {
            // The served Tinker patches only libraries inside the APK and takes no outside path.
            com.tencent.tinker.lib.util.TinkerLog.i("Tinker.TinkerManager", "library %s stands at %s", baseVersion, patchPath);
        }
    }

    /**
     * Returns null when no patch version is current, when the patch directory is unavailable, or
     * when the library file does not exist.
     */
    public static String getLibraryPath(ApplicationLike applicationLike, String baseVersion, String libraryname) {
        String tinkerId = com.tencent.tinker.lib.tinker.TinkerApplicationHelper.getCurrentVersion(applicationLike);
        if (TextUtils.isEmpty(tinkerId)) {
            return null;
        }

        File patchDirectoryFile = SharePatchFileUtil.getPatchDirectory(applicationLike.getApplication());
        if (patchDirectoryFile == null) {
            return null;
        }

        String patchVersionDirectoryStr = patchDirectoryFile.getAbsolutePath() + "/" + SharePatchFileUtil.getPatchVersionDirectory(tinkerId);
        File patchVersionDirectoryFile = new File(patchVersionDirectoryStr);

        // Example: baseVersion armeabi-v7a and libraryname libfoo.so give <patch version
        // dir>/lib/lib/armeabi-v7a/libfoo.so.
        File libRootFile = new File(patchVersionDirectoryFile.getAbsolutePath() + "/lib/lib/" + baseVersion + "/" + libraryname);
        if (libRootFile.exists()) {
            return libRootFile.getAbsolutePath();
        }
        return null;
    }

    public static TinkerManager getInstance() {
        if (!initialized) {
            throw new RuntimeException("Tinker.TinkerManager should call init() before getInstance()");
        }

        return instance;
    }

    private TinkerManager(ApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    public ApplicationLike getApplicationLike() {
        return applicationLike;
    }

    /**
     * Returns null only if the instance was built with a null ApplicationLike.
     */
    public Application getApplication() {
        if (applicationLike != null) {
            return applicationLike.getApplication();
        }
        return null;
    }

    /**
     * A null response is ignored. from labels the request source in every log line and is passed
     * to ScanToastHelper.setEffectiveMode before a download.
     */
    public void onUpdateReceived(boolean async, JSONObject responseObject, String from) {
        if (responseObject == null) {
            return;
        }

        // parse response
        PatchInfo patchInfo = PatchInfo.parse(responseObject);
        UpgradeMonitor.logInfo("Tinker.TinkerManager", "onUpdate", null, "from:" + from + ";patchInfo:" + patchInfo);
        // check patch url
        String patchUrl = patchInfo.url;
        // A rollback response may come without a URL; any other response needs one.
        if (TextUtils.isEmpty(patchUrl) && !patchInfo.rollback) {
            ScanToastHelper.toastIfScanMode("热修复无数据");
            return;
        }

        if (patchInfo.rollback) {
            ScanToastHelper.toastIfScanMode("热修复开始回撤了");
            // Rollback runs only when a patch version is recorded. With an empty or unset
            // preference, nothing is rolled back or reported.
            if (!TextUtils.isEmpty(SharedPrefsUtil.getDefault("tinkerpatch_effective_version", ""))) {
                // effective tinker
                boolean success = getInstance().forceRollback();
                if (success) {
                    // Cleared only after forceRollback succeeds; if it fails, the recorded version
                    // stays.
                    SharedPrefsUtil.putDefault("tinkerpatch_effective_version", "");
                    EventReporter.reportRequest(203);
                    ScanToastHelper.toastIfScanMode("热修复回撤成功了");
                    UpgradeMonitor.logInfo("Tinker.TinkerManager", "onUpdate", null, "from:" + from + ";rollback success");
                }
            }
            return;
        }

        // patch already downloading or being applied
        if (PatchDownloader.isDownloading(patchUrl) || com.tencent.tinker.lib.util.TinkerServiceInternals.isTinkerPatchServiceRunning(getInstance().getApplication())) {
            UpgradeMonitor.logInfo("Tinker.TinkerManager", "onUpdate", null, "from:" + from + ";patch running...");
            ScanToastHelper.toastIfScanMode("正在热修复中");
            return;
        }

        // Example: with recorded version 5, patchVersion 6 proceeds, while 5 or 4 stops here with
        // request code 202.
        if (!isNewerVersion(patchInfo)) {
            ScanToastHelper.toastIfScanMode("无需修复");
            EventReporter.reportRequest(202);
            UpgradeMonitor.logInfo("Tinker.TinkerManager", "onUpdate", null, "from:" + from + ";no new version");
            return;
        }

        // download
        UpgradeMonitor.logInfo("Tinker.TinkerManager", "onUpdate", null, "to download...");
        ScanToastHelper.setEffectiveMode(from);
        ScanToastHelper.toastIfScanMode("开始下载补丁包");
        EventReporter.reportRequest(201);
        // Records the update request as successful with zero duration, before the download begins.
        UpgradeMonitor.reportUpdateStat("revupdate", true, 0L, "0", "", patchInfo.patchVersion);
        PatchDownloader.getInstance().download(patchInfo.patchVersion, patchUrl);
    }

    /**
     * Compares the versions as integers, so 10 is newer than 9. With no recorded version, the
     * default "0" makes any positive patch version newer. A non-numeric string on either side
     * throws NumberFormatException.
     */
    private boolean isNewerVersion(PatchInfo patchInfo) {
        int currentPatch = Integer.parseInt(SharedPrefsUtil.getDefault("tinkerpatch_effective_version", "0"));
        int newPatch = Integer.parseInt(patchInfo.patchVersion);
        return newPatch > currentPatch;
    }

    public void setListener(com.tencent.tinker.lib.reporter.PatchReporter upgradeListener) {
        // The field is static, so the listener set here applies process-wide; the parameter
        // shadows the field name.
        this.upgradeListener.setListener(upgradeListener);
    }

    public void clearPatch() {
        // Only clears the listener set through setListener; no patch files are touched.
        this.upgradeListener.clearListener();
    }

    public UpgradePatch getLoadReporter() {
        // Returns the upgrade-patch processor that init handed to TinkerInstaller.install.
        return loadReporter;
    }

    public String getBaseDeployVersion() {
        // The base version is the manifest's Tinker id, formatted by ExceptionUtil.
        return ExceptionUtil.formatVersion(ShareTinkerInternals.getManifestTinkerID(applicationLike.getApplication()));
    }

    /**
     * Prefers NEW_TINKER_ID from the package config of the Tinker result intent, formatted the
     * same way, and falls back to the base version when the key is missing or empty.
     */
    public String getDeployVersion() {
        String baseVersion = getBaseDeployVersion();

        String deployVersion = null;
        Map<String, String> tinkerResultMap = ShareIntentUtil.getIntentPackageConfig(applicationLike.getTinkerResultIntent());
        if (tinkerResultMap != null && tinkerResultMap.containsKey("NEW_TINKER_ID")) {
            deployVersion = tinkerResultMap.get("NEW_TINKER_ID");
            if (!TextUtils.isEmpty(deployVersion)) {
                deployVersion = ExceptionUtil.formatVersion(deployVersion);
            }
        }

        com.tencent.tinker.lib.util.TinkerLog.i("Tinker.TinkerManager", "getDeployDv --> baseDv:" + baseVersion + ", deployDv:" + deployVersion);

        if (TextUtils.isEmpty(deployVersion)) {
            return baseVersion;         //返回base version
        } else {
            return deployVersion;        //返回patch version
        }
    }

    /**
     * Marks the applied patch for removal rather than deleting files: it sets isRemoveNewVersion
     * in the patch info file and returns whether the rewrite succeeded. Returns false when the
     * patch directory or info file is missing or the info cannot be read. Throws
     * TinkerRuntimeException when no application is available.
     */
    public boolean forceRollback() {
        com.tencent.tinker.lib.util.TinkerLog.i("Tinker.TinkerManager", "force rollback");

        if ((applicationLike == null) || (applicationLike.getApplication() == null)) {
            throw new TinkerRuntimeException("tinkerApplication is null");
        }

        File patchDirectory = SharePatchFileUtil.getPatchDirectory(applicationLike.getApplication());

        if (!patchDirectory.exists()) {
            com.tencent.tinker.lib.util.TinkerLog.w("Tinker.TinkerManager", "try to clean patch while there're not any applied patches.");
            return false;
        }
        File patchInfoFile = SharePatchFileUtil.getPatchInfoFile(patchDirectory.getAbsolutePath());
        if (!patchInfoFile.exists()) {
            com.tencent.tinker.lib.util.TinkerLog.w("Tinker.TinkerManager", "try to clean patch while patch info file does not exist.");
            return false;
        }
        File patchInfoLockFile = SharePatchFileUtil.getPatchInfoLockFile(patchDirectory.getAbsolutePath());

        // The read and the rewrite both use the info lock file, so they do not interleave with
        // other code that uses the same lock.
        SharePatchInfo patchInfo = SharePatchInfo.readAndCheckPropertyWithLock(patchInfoFile, patchInfoLockFile);

        boolean isPatchInfoUpdated = false;
        if (patchInfo != null) {
            patchInfo.isRemoveNewVersion = true;
            isPatchInfoUpdated = SharePatchInfo.rewritePatchInfoFileWithLock(patchInfoFile, patchInfo, patchInfoLockFile);
        }

        return isPatchInfoUpdated;
    }
}
