/*
 * Copies APM startup settings into static switches used process-wide. It draws on three sources:
 * the caller's config map, the private "apm" SharedPreferences file, and ABGlobal feature flags.
 * init runs fixed steps in order: the speed flag from the map, the feature flags, a long run of
 * preference-backed sampling switches, then the special-page sample list. Most switches use their
 * current static value as the preference default, so a key that was never stored keeps the
 * compiled-in value. The global_sample preference is a master toggle that pins each gated switch
 * to a fixed value when it is off.
 */
package com.taobao.monitor.adapter.config;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ali.apm.procedure.ProcedureParamSwitch;
import com.taobao.android.ab.api.ABGlobal;
import com.taobao.android.speed.TBSpeed;
import com.taobao.cache.dispatch.SettingsStore;
import com.taobao.monitor.adapter.common.AdapterConfig;
import com.taobao.monitor.adapter.util.ParseUtils;
import com.taobao.monitor.common.ProcedureParamConfig;
import com.taobao.monitor.impl.common.GlobalSwitches;
import com.taobao.monitor.impl.common.PageVisibleAlgorithm;
import com.taobao.monitor.impl.common.sample.SpecialPageSample;
import com.taobao.monitor.logger.MonitorLogger;
import com.taobao.monitor.procedure.ProcedureGlobal;

import java.util.HashMap;
import java.util.Random;

/**
 * Holds no instance state; every effect lands in static fields of other classes, so a second init
 * re-reads the sources and overwrites them.
 */
public class ApmConfigLoader {

    private ApmConfigLoader() {
    }

    public static ApmConfigLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this nested class, and JVM
     * class initialization runs that once even under concurrent calls.
     */
    private static class InstanceHolder {
        private static final ApmConfigLoader INSTANCE = new ApmConfigLoader();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. Every later step reads the same SharedPreferences instance,
     * so all values reflect what is stored at call time.
     */
    public void init(Application application, HashMap<String, Object> configs) {
        applySpeedFlag(configs);
        SharedPreferences preferences = application.getSharedPreferences("apm", 0);
        loadFeatureFlags(application, preferences, configs);
        loadSampleParams(preferences, configs);
        loadSpecialPageSample(preferences);
    }

    /**
     * A null map leaves ProcedureGlobal.speedFlag unchanged. A map without a String under
     * speedFlag (missing, or for example an Integer) resets it to "normal".
     */
    private void applySpeedFlag(HashMap<String, Object> configs) {
        if (configs == null) {
            return;
        }
        Object speedFlag = configs.get("speedFlag");
        if (speedFlag instanceof String) {
            ProcedureGlobal.speedFlag = (String) speedFlag;
        } else {
            ProcedureGlobal.speedFlag = "normal";
        }
    }

    /**
     * Skips every feature read when the map's APM switch parses false; true is passed as the
     * fallback. Otherwise it mirrors the persisted isApm preference into SettingsStore and loads
     * seven ABGlobal flags into static switches.
     */
    private void loadFeatureFlags(Application application, SharedPreferences preferences, HashMap<String, Object> configs) {
        Object isApm = configs.get(AdapterConfig.KEY_APM_SWITCH);
        if (!ParseUtils.parseBoolean(isApm, true)) {
            return;
        }

        // isApm counts as true when it was never stored.
        boolean isApmSp = preferences.getBoolean("isApm", true);
        SettingsStore.getInstance().putBoolean("isApm", isApmSp);
        // The non-short-circuit & means isSpeedEdition is queried even when isApmSp is false;
        // isApmSpeed is true only when both are true.
        SettingsStore.getInstance().putBoolean("isApmSpeed", isApmSp & TBSpeed.isSpeedEdition(application, "apm"));
        AdapterConfig.addBlackPageDM = ABGlobal.isFeatureOpened(application, "ApmAddBlackPageDM");
        AdapterConfig.addBlackPageSRA = ABGlobal.isFeatureOpened(application, "ApmAddBlackPageSRA");
        GlobalSwitches.preHotLaunchJudge = ABGlobal.isFeatureOpened(application, "ApmPreHotLaunchJudge");
        GlobalSwitches.fixLandingPageJudge = ABGlobal.isFeatureOpened(application, "ApmFixLandingPageJudge");
        GlobalSwitches.fixProcessInitDuration = ABGlobal.isFeatureOpened(application, "ApmFixProcessInitDuration");
        GlobalSwitches.fixInteractiveMiss = ABGlobal.isFeatureOpened(application, "ApmFixInteractiveMiss");
        GlobalSwitches.receiveOuterEvent = ABGlobal.isFeatureOpened(application, "ApmReceiveOuterEvent");
    }

    /**
     * Gated switches come in two forms. "toggle && pref" forces false when global_sample is off,
     * and "!toggle || pref" forces true. Example: with global_sample false, pageLoadSample becomes
     * false and needWeexProcedureParent becomes true, whatever their own keys hold.
     * ut_network_sample, need_activity_page and default_algorithm ignore the toggle.
     */
    private void loadSampleParams(SharedPreferences preferences, HashMap<String, Object> configs) {
        boolean globalSampleToggle = preferences.getBoolean("global_sample", true);
        MonitorLogger.log("ParamCache", "global_sample", globalSampleToggle);

        AdapterConfig.utNetworkSample = preferences.getBoolean("ut_network_sample", AdapterConfig.utNetworkSample);
        MonitorLogger.log("ParamCache", "ut_network_sample", AdapterConfig.utNetworkSample);

        GlobalSwitches.needActivityPage = preferences.getBoolean("need_activity_page", true);
        MonitorLogger.log("ParamCache", "need_activity_page", GlobalSwitches.needActivityPage);

        GlobalSwitches.pageLoadSample = globalSampleToggle && preferences.getBoolean("page_load_sample", GlobalSwitches.pageLoadSample);
        MonitorLogger.log("ParamCache", "page_load_sample", GlobalSwitches.pageLoadSample);

        GlobalSwitches.fragmentLifecycleSample = globalSampleToggle && preferences.getBoolean("fragment_lifecycle_sample", GlobalSwitches.fragmentLifecycleSample);
        MonitorLogger.log("ParamCache", "fragment_lifecycle_sample", GlobalSwitches.fragmentLifecycleSample);

        GlobalSwitches.fragmentPageLoadSample = globalSampleToggle && preferences.getBoolean("fragment_page_load_sample", GlobalSwitches.fragmentPageLoadSample);
        MonitorLogger.log("ParamCache", "fragment_page_load_sample", GlobalSwitches.fragmentPageLoadSample);

        GlobalSwitches.customPageSample = globalSampleToggle && preferences.getBoolean("custom_page_sample", GlobalSwitches.customPageSample);
        MonitorLogger.log("ParamCache", "custom_page_sample", GlobalSwitches.customPageSample);

        // Copied into ProcedureParamSwitch only when shareParamMapCopy is set; otherwise that
        // switch keeps its own value.
        ProcedureParamConfig.needParamMapCopy = globalSampleToggle && preferences.getBoolean("need_procedure_param_map_copy", false);
        if (AdapterConfig.shareParamMapCopy) {
            ProcedureParamSwitch.needParamMapCopy = ProcedureParamConfig.needParamMapCopy;
        }
        MonitorLogger.log("ParamCache", "need_procedure_param_map_copy", ProcedureParamConfig.needParamMapCopy);

        // Stored as an int ordinal. The default is the ordinal of AdapterConfig.defaultAlgorithm,
        // so a missing key yields that algorithm.
        GlobalSwitches.defaultAlgorithm = PageVisibleAlgorithm.valueOf(preferences.getInt("default_algorithm", AdapterConfig.defaultAlgorithm.ordinal()));
        MonitorLogger.log("ParamCache", "default_algorithm", GlobalSwitches.defaultAlgorithm);

        // Unlike most neighbours, this switch defaults to true rather than to its current static
        // value, and it is not logged.
        GlobalSwitches.openBadTokenHook = globalSampleToggle && preferences.getBoolean("open_bad_token_hook", true);

        GlobalSwitches.needCanvasAlgorithm = globalSampleToggle && preferences.getBoolean("need_canvas_algorithm", GlobalSwitches.needCanvasAlgorithm);
        MonitorLogger.log("ParamCache", "need_canvas_algorithm", GlobalSwitches.needCanvasAlgorithm);

        GlobalSwitches.needSpecificViewAreaAlgorithm = globalSampleToggle && preferences.getBoolean("need_specific_view_area_algorithm", GlobalSwitches.needSpecificViewAreaAlgorithm);
        MonitorLogger.log("ParamCache", "need_specific_view_area_algorithm", GlobalSwitches.needSpecificViewAreaAlgorithm);

        GlobalSwitches.needShadowAlgorithm = globalSampleToggle && preferences.getBoolean("need_shadow_algorithm", GlobalSwitches.needShadowAlgorithm);
        MonitorLogger.log("ParamCache", "need_shadow_algorithm", GlobalSwitches.needShadowAlgorithm);

        GlobalSwitches.needFps = globalSampleToggle && preferences.getBoolean("need_fps", GlobalSwitches.needFps);
        MonitorLogger.log("ParamCache", "need_fps", GlobalSwitches.needFps);

        GlobalSwitches.blockSample = globalSampleToggle && preferences.getBoolean("block_sample", GlobalSwitches.blockSample);
        MonitorLogger.log("ParamCache", "block_sample", GlobalSwitches.blockSample);

        GlobalSwitches.looperMonitorSample = globalSampleToggle && preferences.getBoolean("looper_monitor_sample", GlobalSwitches.looperMonitorSample);
        MonitorLogger.log("ParamCache", "looper_monitor_sample", GlobalSwitches.looperMonitorSample);

        // Inverted gate: turning global_sample off enables this switch instead of disabling it, as
        // with the other "!toggle ||" lines below.
        GlobalSwitches.needWeexProcedureParent = !globalSampleToggle || preferences.getBoolean("need_weex_procedure_parent", false);
        MonitorLogger.log("ParamCache", "need_weex_procedure_parent", GlobalSwitches.needWeexProcedureParent);

        GlobalSwitches.endWeexProcedureInF2B = !globalSampleToggle || preferences.getBoolean("end_weex_procedure_in_f2b", false);
        MonitorLogger.log("ParamCache", "end_weex_procedure_in_f2b", GlobalSwitches.endWeexProcedureInF2B);

        GlobalSwitches.supportMasterView = !globalSampleToggle || preferences.getBoolean("support_master_view", false);
        MonitorLogger.log("ParamCache", "support_master_view", GlobalSwitches.supportMasterView);

        GlobalSwitches.needDispatchRenderStandard = globalSampleToggle && preferences.getBoolean("need_dispatch_render_standard", true);
        MonitorLogger.log("ParamCache", "need_dispatch_render_standard", GlobalSwitches.needDispatchRenderStandard);

        GlobalSwitches.needFrameMetrics = globalSampleToggle && preferences.getBoolean("need_frame_metrics", GlobalSwitches.needFrameMetrics);
        MonitorLogger.log("ParamCache", "need_frame_metrics", GlobalSwitches.needFrameMetrics);

        GlobalSwitches.needRollbackFps = !globalSampleToggle || preferences.getBoolean("need_rollback_fps", GlobalSwitches.needRollbackFps);
        MonitorLogger.log("ParamCache", "need_rollback_fps", GlobalSwitches.needRollbackFps);

        GlobalSwitches.needFixWindowHookError = globalSampleToggle && preferences.getBoolean("need_fix_window_hook_error", GlobalSwitches.needFixWindowHookError);
        MonitorLogger.log("ParamCache", "need_fix_window_hook_error", GlobalSwitches.needFixWindowHookError);

        AdapterConfig.needLaunchVisibleCalculateChange = globalSampleToggle && preferences.getBoolean("need_launch_visible_calculate_change", AdapterConfig.needLaunchVisibleCalculateChange);
        MonitorLogger.log("ParamCache", "need_launch_visible_calculate_change", AdapterConfig.needLaunchVisibleCalculateChange);

        GlobalSwitches.needFirstFrame = globalSampleToggle && preferences.getBoolean("need_first_frame", GlobalSwitches.needFirstFrame);
        MonitorLogger.log("ParamCache", "need_first_frame", GlobalSwitches.needFirstFrame);

        GlobalSwitches.nextLaunchUploadSample = globalSampleToggle && preferences.getBoolean("next_launch_upload_sample", GlobalSwitches.nextLaunchUploadSample);
        MonitorLogger.log("ParamCache", "next_launch_upload_sample", GlobalSwitches.nextLaunchUploadSample);

        GlobalSwitches.needWxRuntimeInfo = !globalSampleToggle || preferences.getBoolean("need_wx_runtime_info", GlobalSwitches.needWxRuntimeInfo);
        MonitorLogger.log("ParamCache", "need_wx_runtime_info", GlobalSwitches.needWxRuntimeInfo);

        GlobalSwitches.needFixPageCastError = globalSampleToggle && preferences.getBoolean("need_fix_page_cast_error", GlobalSwitches.needFixPageCastError);
        MonitorLogger.log("ParamCache", "need_fix_page_cast_error", GlobalSwitches.needFixPageCastError);

        GlobalSwitches.needDowngradeHookAmTo28 = !globalSampleToggle || preferences.getBoolean("need_downgrade_hook_AM_to_28", GlobalSwitches.needDowngradeHookAmTo28);
        MonitorLogger.log("ParamCache", "need_downgrade_hook_AM_to_28", GlobalSwitches.needDowngradeHookAmTo28);

        GlobalSwitches.mainThreadMonitorSample = globalSampleToggle && preferences.getBoolean("main_thread_monitor_sample", GlobalSwitches.mainThreadMonitorSample);
        MonitorLogger.log("ParamCache", "main_thread_monitor_sample", GlobalSwitches.mainThreadMonitorSample);

        GlobalSwitches.needLifecyclePointInMain = globalSampleToggle && preferences.getBoolean("need_lifecycle_point_in_main", GlobalSwitches.needLifecyclePointInMain);
        MonitorLogger.log("ParamCache", "need_lifecycle_point_in_main", GlobalSwitches.needLifecyclePointInMain);

        GlobalSwitches.needAsyncToSyncTime = globalSampleToggle && preferences.getBoolean("need_async_to_sync_time", GlobalSwitches.needAsyncToSyncTime);
        MonitorLogger.log("ParamCache", "need_async_to_sync_time", GlobalSwitches.needAsyncToSyncTime);
    }

    /**
     * Adds each page whose rate exceeds one random draw in [0,1). A single draw is shared by all
     * entries, so selection is nested. With draw 0.3 and "home:0.5,detail:0.2", home is added and
     * detail is not, and any page added implies every page with a higher rate is added too.
     */
    private void loadSpecialPageSample(SharedPreferences preferences) {
        String rawValue = preferences.getString("special_page_sample", "");
        try {
            if (TextUtils.isEmpty(rawValue)) {
                return;
            }
            float randomValue = new Random(System.currentTimeMillis()).nextFloat();
            MonitorLogger.log("ParamCache", "computeRandomSample", randomValue);
            // comma separated "page:rate" entries
            String[] entries = rawValue.split(",");
            // split drops trailing empty strings, so input made only of commas, such as ",,",
            // gives an empty array and ends here.
            if (entries.length <= 0) {
                return;
            }
            for (String entry : entries) {
                String[] pair = entry.split(":");
                // Entries with no colon or with more than one, such as "a:b:0.1", are skipped.
                if (pair.length != 2) {
                    continue;
                }
                // A rate of 1 or more always passes, and 0 or less never does. A non-numeric rate
                // throws NumberFormatException, which is caught below and stops the remaining
                // entries; pages already added stay added.
                if (randomValue < Float.parseFloat(pair[1])) {
                    SpecialPageSample.add(pair[0]);
                    MonitorLogger.log("ParamCache", "special_page_sample", pair[0]);
                }
            }
        } catch (Exception ignore) {
        }
    }
}
