/*
 * Builds a LaunchConfig with one task of its own, whose execute does nothing, and searches the
 * tasks for the accurate boot-finished time point for a WeexLaunchTask, which the test did not add
 * itself. That task is launched directly, outside any launch sequence, and must leave the area
 * picker module registered with Weex under "areapicker" and JKMtopWVPlugin registered with
 * WindVane under "MtopWVPlugin".
 */
package com.taobao.selvodor.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.mtop.wvplugin.JKMtopWVPlugin;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.launch.task.WeexLaunchTask;
import com.taobao.selvodor.module.AreaPickerModule;
import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launch config holds the Weex task among the boot-finished tasks; run, it starts Weex with the
 * app's modules (the address picker among them) and registers the gateway plugin for pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchPluginsTest {

    @Test
    public void bootFinishedTasksStartWeexWithTheAppModules() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        LaunchConfig config = new LaunchConfig.LaunchConfigBuilder(app)
                .addTask(new LaunchTask("AppTask", 2) {
                    @Override
                    public void execute(Application application) {
                    }
                }).build();
        LaunchTask weex = null;
        // The loop keeps the last WeexLaunchTask it meets; if there is none, weex stays null and
        // assertNotNull fails.
        for (LaunchTask task : config.getTasks(LaunchConstants.TIME_POINT_ACCURATE_BOOT_FINISHED)) {
            if (task instanceof WeexLaunchTask) {
                weex = task;
            }
        }
        assertNotNull(weex);

        weex.launch(app);
        // Both lookups go by the registered names, so a class registered under another name fails
        // here.
        assertEquals(AreaPickerModule.class, WXSDKEngine.getModuleClass("areapicker"));
        assertEquals(JKMtopWVPlugin.class, WVPluginManager.getPluginClass("MtopWVPlugin"));
    }
}
