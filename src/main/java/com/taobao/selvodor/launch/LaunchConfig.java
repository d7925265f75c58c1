/*
 * Assembles the app's startup task list. A builder creates a fixed set of base, network and
 * post-launch tasks, reads their switches and parameters from LaunchProperties, and files each
 * task into a queue keyed by its priority. The first addTask call creates the whole built-in set,
 * so a caller's own tasks land after them in their queues. Some network tasks name other tasks by
 * taskName as dependencies, and LaunchManager turns these into ordering rules when it runs the
 * asynchronous queue.
 */
package com.taobao.selvodor.launch;

import android.content.Context;
import android.util.SparseArray;

import com.taobao.alijk.activity.SplashActivity;
import com.taobao.alijk.launch.task.AVFSInitTask;
import com.taobao.alijk.launch.task.AccsLaunchTask;
import com.taobao.alijk.launch.task.SelvodorCrashHandleReportLaunchTask;
import com.taobao.alijk.launch.task.SelvodorCrashHandleTask;
import com.taobao.selvodor.launch.task.BaseInitTask;
import com.taobao.alijk.launch.task.BundleAttachBaseContextLaunchTask;
import com.taobao.alijk.launch.task.BundleOnCreateLaunchTask;
import com.taobao.alijk.launch.task.CrashDumpLaunchTask;
import com.taobao.alijk.launch.task.DebugToolLaunchTask;
import com.taobao.alijk.launch.task.DeviceLaunchTask;
import com.taobao.alijk.launch.task.EnvironmentLaunchTask;
import com.taobao.alijk.launch.task.FeedbackLaunchTask;
import com.taobao.alijk.launch.task.GlobalConfigLaunchTask;
import com.taobao.alijk.launch.task.HotPatchLaunchTask;
import com.taobao.alijk.launch.task.ImageEngineLaunchTask;
import com.taobao.alijk.launch.task.ImageQualityLaunchTask;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.launch.task.WeexLaunchTask;
import com.taobao.alijk.launch.task.LoginLaunchTask;
import com.taobao.alijk.launch.task.MonkeyLaunchTask;
import com.taobao.alijk.launch.task.MotuMonitorLaunchTask;
import com.taobao.alijk.launch.task.MtopLaunchTask;
import com.taobao.alijk.launch.task.OrangeLaunchTask;
import com.taobao.alijk.launch.task.RouterTask;
import com.taobao.alijk.launch.task.ScreenConfigLaunchTask;
import com.taobao.alijk.launch.task.SlimLadyTask;
import com.taobao.alijk.launch.task.SplashConfigTask;
import com.taobao.alijk.launch.task.TLogActiveUploadLaunchTask;
import com.taobao.alijk.launch.task.TaoLogLaunchTask;
import com.taobao.alijk.launch.task.TaobaoApmLaunchTask;
import com.taobao.alijk.launch.task.TtidLaunchTask;
import com.taobao.alijk.launch.task.UcWebLaunchTask;
import com.taobao.alijk.launch.task.UserTrackLaunchTask;
import com.taobao.alijk.launch.task.WindVaneLaunchTask;
import com.taobao.diandian.util.TaoLog2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class LaunchConfig {
    /**
     * Maps each priority (0 to 11) to its tasks in insertion order. LaunchManager reads priority 0
     * at attachBaseContext, 1 synchronously in onCreate and 2 asynchronously.
     */
    private SparseArray<LinkedList<LaunchTask>> taskQueues = new SparseArray<>();
    private Context context;

    /**
     * Defaults to true, so neither bundle task is queued unless this is cleared before the first
     * addTask.
     */
    public boolean bundleDisabled = true;
    private LaunchProperties properties;
    public WindVaneLaunchTask.WebViewInitCallback windVaneListener;
    public SplashActivity.SplashLaunchInterceptor splashListener;
    public SplashActivity.SplashLoginChecker splashCallback;

    /**
     * Creating LaunchProperties here reads the asset file before any task is built.
     */
    public LaunchConfig(Context context) {
        properties = new LaunchProperties(context);
        this.context = context;
    }

    /**
     * Returns null, not an empty list, for a priority that never received a task.
     */
    public LinkedList<LaunchTask> getTasks(int priority) {
        return taskQueues.get(priority);
    }

    public LaunchProperties getProperties() {
        return properties;
    }

    public static class LaunchConfigBuilder {
        private LaunchConfig config;
        private boolean started = false;

        public LaunchConfigBuilder(Context context) {
            config = new LaunchConfig(context);
        }

        /**
         * Queues a task under its priority, and the first call also queues every built-in task. A
         * null task or a priority outside 0 to 11 is logged and dropped, and the builder is still
         * returned.
         */
        public LaunchConfigBuilder addTask(LaunchTask task) {
            if (!started) {
                buildAllTasks();
            }

            if (task == null) {
                TaoLog2.error("LaunchConfig", "Launch task MUST NOT be empty.");
                return this;
            }

            if (task.priority < 0 || task.priority > 11) {
                TaoLog2.error("LaunchConfig", "Launch task's timePoint out of range.");
                return this;
            }
            // Queues are created lazily, one for each priority actually used.
            if (config.taskQueues.get(task.priority) == null) {
                config.taskQueues.put(task.priority, new LinkedList<LaunchTask>());
            }
            config.taskQueues.get(task.priority).add(task);
            return this;
        }

        /**
         * Must be set before the first addTask, because the WindVane task copies the listener when
         * the built-in set is created.
         */
        public LaunchConfigBuilder setWindVaneListener(WindVaneLaunchTask.WebViewInitCallback listener) {
            config.windVaneListener = listener;
            return this;
        }

        public LaunchConfigBuilder setSplashListener(SplashActivity.SplashLaunchInterceptor listener) {
            config.splashListener = listener;
            return this;
        }

        /**
         * Core tasks with no declared dependencies. The crash handler is queued before the rest,
         * so it comes first among tasks that share its priority.
         */
        private void addBaseTasks() {
            addTask(new SelvodorCrashHandleTask());

            if (!config.bundleDisabled) {
                // Receives the semicolon-split bundleApplications list, which is a single empty
                // entry when the property is absent.
                addTask(new BundleAttachBaseContextLaunchTask(config.properties.getStringArray("bundleApplications")));
            }
            addTask(new BaseInitTask());
            addTask(new TaoLogLaunchTask(config.properties.getBoolean("logEnable", false)));
            addTask(new EnvironmentLaunchTask());
            addTask(new GlobalConfigLaunchTask(config.properties.getBoolean("msgMenuEnable", false),
                    config.properties.getBoolean("isNormalDialogStyle", false),
                    config.properties.getBoolean("isKillProcessOnExit", false)));
            // The ttid suffix defaults to selvodor_android_ when the property is absent.
            addTask(new TtidLaunchTask(config.properties.getString("ttidSuffix", "selvodor_android_")));
            addTask(new HotPatchLaunchTask());
            addTask(new ScreenConfigLaunchTask());
            // User tracking stays on unless the property holds something other than true.
            if (config.properties.getBoolean("userTrackEnable", true)) {
                addTask(new UserTrackLaunchTask(config.properties.getBoolean("userTrackLogEnable", true)));
            }
            addTask(new DebugToolLaunchTask());
            addTask(new MonkeyLaunchTask(config.properties.getString("loginSelectionClassName", "com.taobao.ecoupon.activity.LoginSelectActivity")));
            addTask(new AVFSInitTask());
        }

        /**
         * Network-related tasks with explicit dependencies. WindVane waits for UcWeb, and login
         * waits for Mtop, UcWeb and WindVane. Orange, the crash report and splash config all wait
         * for login, and the crash report also waits for TLog upload and Motu.
         */
        private void addNetworkTasks() {
            addTask(new RouterTask());
            addTask(new TaobaoApmLaunchTask(config.properties.getString("portalClassName", "com.taobao.selvodor.activity.PortalActivity")));
            MtopLaunchTask mtopLaunchTask = new MtopLaunchTask(config.properties.getBoolean("spdyEnable", true));
            addTask(mtopLaunchTask);

            UcWebLaunchTask ucWebLaunchTask = new UcWebLaunchTask();
            addTask(ucWebLaunchTask);

            // Both string parameters take defaults when absent; webUAClient defaults to an empty
            // string.
            WindVaneLaunchTask windVaneLaunchTask = new WindVaneLaunchTask(config.windVaneListener, config.properties.getString("wvAppTag", "AK"), config.properties.getString("webUAClient", ""));
            windVaneLaunchTask.addDependency(ucWebLaunchTask.taskName);
            addTask(windVaneLaunchTask);

            LoginLaunchTask loginLaunchTask = new LoginLaunchTask();
            loginLaunchTask.addDependency(mtopLaunchTask.taskName);
            loginLaunchTask.addDependency(ucWebLaunchTask.taskName);
            loginLaunchTask.addDependency(windVaneLaunchTask.taskName);
            addTask(loginLaunchTask);

            // addDependency returns the task, so the chained result is what gets queued.
            addTask(new OrangeLaunchTask(config.properties.getStringArray("orangeGroupNames")).addDependency(loginLaunchTask.taskName));

            addTask(new DeviceLaunchTask());
            MotuMonitorLaunchTask motuMonitorLaunchTask = new MotuMonitorLaunchTask();
            addTask(motuMonitorLaunchTask);
            addTask(new ImageEngineLaunchTask());
            TLogActiveUploadLaunchTask tLogActiveUploadLaunchTask = new TLogActiveUploadLaunchTask();
            addTask(tLogActiveUploadLaunchTask);
            addTask(new CrashDumpLaunchTask());
            // Feedback is off by default. When it is enabled, missing project keys fall back to
            // the default strings given here.
            if(config.properties.getBoolean("feedbackEnable",false)){
                addTask(new FeedbackLaunchTask(config.properties.getString("projectId", "PROJECT_ID"),
                        config.properties.getString("projectVersion", "PROJECT_VERSION"),
                        config.properties.getString("bugOwner", "BUG_OWNER_ID")));
            }

            SelvodorCrashHandleReportLaunchTask crashReportLaunchTask = new SelvodorCrashHandleReportLaunchTask();
            crashReportLaunchTask.addDependency(loginLaunchTask.taskName).addDependency(tLogActiveUploadLaunchTask.taskName).addDependency(motuMonitorLaunchTask.taskName);
            addTask(crashReportLaunchTask);

            SplashConfigTask splashConfigTask = new SplashConfigTask();
            splashConfigTask.addDependency(loginLaunchTask.taskName);
            addTask(splashConfigTask);
        }

        /**
         * Tasks queued last. The bundle onCreate task mirrors the attach-time bundle task and uses
         * the same bundleApplications list.
         */
        private void addPostTasks() {
            addTask(buildAccsTask());
            addTask(new ImageQualityLaunchTask());
            addTask(new WeexLaunchTask());
            addTask(new SlimLadyTask());
            if (!config.bundleDisabled) {
                addTask(new BundleOnCreateLaunchTask(config.properties.getStringArray("bundleApplications")));
            }
        }

        /**
         * Keys absent from the properties are stored with null values rather than left out.
         */
        private AccsLaunchTask buildAccsTask() {
            Map<String, String> configs = new HashMap<>();
            configs.put("accsXiaomiId", config.properties.getString("accsXiaomiId", null));
            configs.put("accsXiaomiKey", config.properties.getString("accsXiaomiKey", null));
            configs.put("accsOppoAppKey", config.properties.getString("accsOppoAppKey", null));
            configs.put("accsOppoAppSecret", config.properties.getString("accsOppoAppSecret", null));
            AccsLaunchTask accsLaunchTask = new AccsLaunchTask(configs);
            return accsLaunchTask;
        }

        private void buildAllTasks() {
            // Set first because the add helpers call addTask themselves; otherwise each nested
            // call would start the build again and recurse.
            started = true;
            addBaseTasks();
            addNetworkTasks();
            addPostTasks();
        }

        /**
         * Returns the config as it stands, so if addTask was never called, no tasks are queued at
         * all.
         */
        public LaunchConfig build() {
            return config;
        }
    }
}
