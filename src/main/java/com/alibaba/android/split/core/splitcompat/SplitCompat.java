/*
 * Keeps one process-wide SplitCompat, published once by init, and drives installing or loading the
 * split APKs found in FileStorage. init builds an instance and publishes it with compare-and-set;
 * only the first publish starts services, then doInstall runs with sync=false. install runs
 * doInstall with sync=true and needs init to have run first, because doInstall dereferences
 * instance.get() without a null check. installSplits drops splits already known to the system or
 * emulated, then registers, installs or loads, and marks each remaining one through PluginManager.
 * It collects the files of active splits for one addSplitFiles call. The emulatedSplitIds set is
 * shared with SplitNamesProvider and feeds back into later filtering.
 */
package com.alibaba.android.split.core.splitcompat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.split.core.internal.SplitLoadException;
import com.alibaba.android.split.core.internal.SplitFileLoader;
import com.alibaba.android.split.core.internal.SplitLoaderImpl;
import com.alibaba.android.split.core.internal.SplitLoadListener;
import com.alibaba.android.split.core.plugin.PluginContext;
import com.alibaba.android.split.core.splitinstall.SplitLoaderHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 支持 Split Apk 的安装和插件加载
 */
public class SplitCompat {
    private final Context context;
    public final FileStorage fileStorage;
    public com.alibaba.android.split.SplitService splitService;
    public volatile boolean localMode;
    public volatile boolean autoLoad;
    static final AtomicReference<SplitCompat> instance = new AtomicReference<>(null);
    public volatile boolean installMode = true;
    public volatile boolean enabled = true;
    // 已模拟安装的 Split Apk 的 splitId
    private final Set<String> emulatedSplitIds = new HashSet<>();
    private com.alibaba.android.split.core.plugin.PluginManager pluginManager;

    private SplitCompat(Context context) {
        splitService = null;
        this.splitService = com.alibaba.android.split.ServiceLocator.get(com.alibaba.android.split.SplitService.class);
        this.context = context;
        this.pluginManager = com.alibaba.android.split.core.plugin.PluginManager.getInstance();
        // In a non-main process, a FileStorage built with the extra false argument is used unless
        // a probe storage already holds the plugin split, in which case the default storage is
        // used.
        try {
            // main 进程
            if (com.alibaba.android.split.ProcessInfo.isMainProcess()) {
                this.fileStorage = new FileStorage(context);
            } else {
                if (com.alibaba.android.split.ProcessInfo.isMainProcess() || (!new FileStorage(context).hasSplit("com_taobao_plugin"))) {
                    this.fileStorage = new FileStorage(context, false);
                } else {
                    this.fileStorage = new FileStorage(context);
                }
            }
        } catch (Exception e) {
            // Any failure creating storage becomes a SplitLoadException, so a failed constructor
            // aborts init before an instance is published.
            throw new SplitLoadException("Failed to initialize FileStorage", e);
        }

    }

    public Context getContext() {
        return context;
    }

    public Set<String> getEmulatedSplits() {
        return emulatedSplitIds;
    }

    /**
     * Installs the split APKs kept in file storage into the given context.
     *
     * @param context the base application context
     * @return false if there was no split to install or the installation failed
     */
    public static boolean install(Context context) {
        return doInstall(context, true);
    }

    public static boolean init(Context context) {
        SplitCompat splitCompat = new SplitCompat(context);
        // Only the first caller publishes its instance; later callers discard the new object and
        // use the existing one, but still run doInstall.
        boolean first = instance.compareAndSet(null, splitCompat);
        if (!first) {
            Log.e("SplitCompat","SplitCompat instance has be set !");
            splitCompat = instance.get();
        }
        // startServices runs only for the publishing call, so services start once per process
        // however often init is called.
        if (first){
            splitCompat.startServices();
        }
        return doInstall(context,false);
    }


    /**
     * Must run after the instance is published because it reads
     * SplitCompat.getInstance().fileStorage. In the main process it builds a SplitLoaderImpl on
     * the shared background executor and installs it in SplitLoaderHolder, registers
     * SplitNamesProvider and queues SplitSyncTask on the same executor.
     */
    private void startServices() {
        // init pluginmanager
        pluginManager.init(this);
        // init splitInstall
        if (isMainProcess(context)) {
            Executor executor = SplitExecutors.getBackgroundExecutor();
            SplitLoadListener listener = new SplitLoadListener();
            SplitFileLoader loader = new SplitFileLoader(context, SplitCompat.getInstance().fileStorage, listener);
            com.alibaba.android.split.core.splitinstall.SplitInstallConfig config = new com.alibaba.android.split.core.splitinstall.SplitInstallConfig();
            SplitLoaderHolder.set(new SplitLoaderImpl(context, executor, loader, SplitCompat.getInstance().fileStorage, config));
            com.alibaba.android.split.SplitIdsRegistry.setProvider(new SplitNamesProvider(SplitCompat.getInstance()));
            executor.execute(new SplitSyncTask(context));
        }

    }


    /**
     * Load Split apk to App
     *
     * @param context 上下文
     * @param sync true 时由 install 调用，false 时由 init 调用
     * @return 是否安装了 split
     */
    private static boolean doInstall(Context context, boolean sync) {
        Log.e("Flexa","doInstall");
        // localMode is cleared before scheduling, so the delayed plugin load is queued at most
        // once in the main process; other processes leave the flag set.
        if (instance.get().localMode) {
            if (isMainProcess(context)) {
                instance.get().localMode = false;
                Log.e("Flexa","sLocalMode == true");
                ScheduledThreadPoolExecutor scheduledExecutor = SplitExecutors.getScheduledExecutor();
                PluginLoadTask pluginLoadTask = new PluginLoadTask(context);
                scheduledExecutor.schedule(pluginLoadTask, 1, TimeUnit.SECONDS);
            }
        }

        // Any exception from installSplits is printed and reported as false, so a failed install
        // looks the same to callers as having nothing to install.
        try {
            long current = System.currentTimeMillis();
            boolean installSplits = instance.get().installSplits(context, sync);
            if (!sync && instance.get().splitService != null && installSplits && instance.get().autoLoad) {
                instance.get();
                StringBuilder append = new StringBuilder().append("load")
                        .append(com.alibaba.android.split.core.util.RuntimeFlags.isEnabled(context) ? "1" : "");
                long start = System.currentTimeMillis();
                getInstance().getVersionCode();
            }
            return installSplits;
        } catch (Exception e) {
            e.printStackTrace();
            if (!sync && instance.get().splitService != null && instance.get().fileStorage.hasSplit("com_taobao_plugin")
                    && instance.get().autoLoad) {
                instance.get();
                String message = e.getMessage();
                getInstance().getVersionCode();
            }
            return false;
        }
    }


    public static boolean isInitialized() {
        return instance.get() != null;
    }


    /**
     * @return 当前的 SplitCompat 实例，未初始化时为 null
     */
    public static SplitCompat getInstance(){
        return instance.get();
    }

    /**
     * 安装需要的 split APK（Load apk to App）
     * @param context 上下文
     * @param fromLaunch 是否由 install 调用
     * @return 是否安装了 split
     */
    private final synchronized boolean installSplits(Context context,boolean fromLaunch) throws Exception {
        long current = System.currentTimeMillis();
        // The launch path prepares storage first; the init path instead queues a SplitCheckTask,
        // in the main process only.
        if (fromLaunch) {
            fileStorage.prepare();
        } else{
            boolean isMainProcess = isMainProcess(context);
            if (isMainProcess) {
                SplitExecutors.getBackgroundExecutor().execute(new SplitCheckTask(this));
            }
        }

        // 系统已安装的 split 名称以及已模拟安装的 split
        List<String> installedSplitNames = getInstalledSplitNames(context);
        // 获取到所有的 SplitApk 文件集合
        Set<SplitInfo> splitSet = fileStorage.getSplits();
        Set<String> emulatedSplits = new HashSet<>();
        // Splits whose id is already in that list are removed, so a split emulated by an earlier
        // call is not processed again; e.g. storage holding a and b, with a already emulated,
        // leaves only b.
        Iterator<SplitInfo> iterator = splitSet.iterator();
        while (iterator.hasNext()) {
            if (installedSplitNames.contains(iterator.next().getSplitId())) {
                // 排除已存在
                iterator.remove();
            }
        }
        if (!emulatedSplits.isEmpty()) {
            EmulatedSplitsTask task = new EmulatedSplitsTask(this, emulatedSplits);
            SplitExecutors.getBackgroundExecutor().execute(task);
        }

        // An empty remainder returns false before any PluginManager call is made.
        if (splitSet.size() == 0) {
            Log.e("Flexa","all splits emulated " + splitSet);
            return false;
        }
        Set<SplitInfo> splits = new HashSet<>(splitSet.size());
        for (SplitInfo splitInfo : splitSet) {
            splits.add(splitInfo);
        }
        Set<File> files = new HashSet<>();
        Iterator<SplitInfo> installIterator = splits.iterator();
        while (installIterator.hasNext()) {
            SplitInfo splitInfo = installIterator.next();
            // Registration happens once per split, before any status or activity check relies on
            // it.
            if (!pluginManager.isRegistered(splitInfo)) {
                pluginManager.register(splitInfo);
            }
            // Only inactive splits are handled; on the init path they must also pass
            // shouldInstall, while the launch path takes every inactive split.
            if (!pluginManager.isActive(splitInfo) && (pluginManager.shouldInstall(splitInfo.getSplitId()) || fromLaunch)) {
                // The preparation step runs on every init call, and on launch only in installMode.
                // With autoLoad, only the init path calls prepareLoad, so launch does nothing
                // here; without autoLoad, prepareInstall runs.
                if (fromLaunch && installMode || !fromLaunch) {
                    if (autoLoad) {
                        if (!fromLaunch) {
                            pluginManager.prepareLoad(context, splitInfo.getSplitId());
                        }
                    } else {
                        pluginManager.prepareInstall(context, splitInfo.getSplitId());
                    }
                }
                // create oat folder
                pluginManager.createOatDir(context.getClassLoader(), fromLaunch, installMode, autoLoad, splitInfo);
                // The init path with autoLoad loads the split; every other case installs it into
                // the context class loader. A false result marks the split failed and skips status
                // and file collection.
                if (autoLoad && !fromLaunch ? !pluginManager.loadSplit(splitInfo) : !pluginManager
                        .installSplit(context.getClassLoader(), splitInfo, fromLaunch, autoLoad)) {
                    pluginManager.onSplitFailed(splitInfo.getSplitId());
                } else {
                    String splitId = splitInfo.getSplitId();
                    // emulateInstallSplit Successful
                    Log.d("Flexa",new StringBuilder(String.valueOf(splitId).length() + 30).append("Split '").append(splitId)
                            .append("' installation emulated").toString());
                    // Status: launch in installMode gives INSTALLED, launch without installMode
                    // gives EMULATED, and the init path gives LOADED.
                    if (fromLaunch) {
                        if (!installMode) {
                            pluginManager.setStatus(splitInfo.getSplitId(), PluginContext.Status.EMULATED);
                        } else {
                            pluginManager.setStatus(splitInfo.getSplitId(), PluginContext.Status.INSTALLED);
                        }
                    } else {
                        pluginManager.setStatus(splitInfo.getSplitId(), PluginContext.Status.LOADED);
                    }
                    // Only splits that PluginManager reports active are recorded. The set is
                    // locked because getEmulatedSplits hands the same set to other code.
                    if (pluginManager.isActive(splitInfo)) {
                        synchronized (emulatedSplitIds) {
                            emulatedSplitIds.add(splitInfo.getSplitId());
                            files.add(splitInfo.getSplitFile());
                            if (fromLaunch) {
                                instance.get();
                                splitInfo.getSplitId();
                                long start = System.currentTimeMillis();
                                getInstance().getVersionCode();
                            } else {
                                instance.get();
                                splitInfo.getSplitId();
                                long start = System.currentTimeMillis();
                                getInstance().getVersionCode();
                            }
                        }
                    }

                }
            }
        }
        // The init path with no active split returns false. The launch path returns true once any
        // split survived filtering, even if none became active.
        if (files.size() == 0 && !fromLaunch) {
            return false;
        }
        if (files.size() > 0) {
            pluginManager.addSplitFiles(context, files);
        }
        return true;
    }


    /**
     * @return installed splitNames and emulated splits
     */
    private List getInstalledSplitNames(Context paramContext)
            throws IOException {
        // From API 21 on, the system's splitNames for this package are added, skipped when null,
        // and a missing package is rethrown as IOException. Emulated ids are always appended;
        // duplicates only feed contains checks.
        String appName = paramContext.getPackageName();
        List list = new ArrayList();
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                PackageInfo packageInfo = paramContext.getPackageManager().getPackageInfo(appName, 0);
                if (packageInfo.splitNames != null) {
                    list.addAll(Arrays.asList(packageInfo.splitNames));
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IOException(String
                        .format("Cannot load data for application '%s'", e));
            }
        }
        list.addAll(emulatedSplitIds);
        return list;
    }

    /**
     * Reads versionCode through the published instance's context and returns 0 when the package is
     * not found, so it needs init to have run.
     */
    public int getVersionCode() {
        try {
            PackageInfo packageInfo = instance.get().context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    static FileStorage getFileStorage(SplitCompat compat) {
        return compat.fileStorage;
    }

    /**
     * The main process is one whose running-process entry has this pid and a name equal to the
     * package name; a null process list or no match gives false.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == myPid && mainProcessName.equals(processInfo.processName)) {
                    return true;
                }
            }
        }
        return false;
    }




}
