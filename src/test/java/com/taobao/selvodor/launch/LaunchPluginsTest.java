package com.taobao.selvodor.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.briretec.flutter.bridge.c.FlutterRemoteBusiness;
import com.taobao.alijk.launch.task.EnvironmentLaunchTask;
import com.taobao.alijk.launch.task.MtopLaunchTask;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.GatewayStandIn;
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
import org.robolectric.shadows.ShadowLog;

import mtopsdk.mtop.domain.MtopResponse;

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
        for (LaunchTask task : config.getTasks(LaunchConstants.TIME_POINT_ACCURATE_BOOT_FINISHED)) {
            if (task instanceof WeexLaunchTask) {
                weex = task;
            }
        }
        assertNotNull(weex);

        weex.launch(app);
        assertEquals(AreaPickerModule.class, WXSDKEngine.getModuleClass("areapicker"));
        assertEquals(JKMtopWVPlugin.class, WVPluginManager.getPluginClass("MtopWVPlugin"));
    }

    /** A screen's request (no gateway instance named) reaches the gateway monitor the launch registers. */
    @Test
    public void theLaunchedGatewayMonitorHearsAScreensRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            new EnvironmentLaunchTask().launch(app);
            new MtopLaunchTask(true).launch(app);
            DianApiInData in = new DianApiInData();
            in.setAPI_NAME("mtop.briretec.mobile.app.card.getConfigData");
            boolean[] answered = {false};
            FlutterRemoteBusiness business = new FlutterRemoteBusiness();
            business.setRemoteBusinessRequestListener(new RequestListener() {
                @Override
                public void onSuccess(RemoteRequest request, Object tag, int seq, Object data) {
                    answered[0] = true;
                }

                @Override
                public void onError(RemoteRequest request, Object tag, int seq, MtopResponse response) {
                    answered[0] = true;
                }
            });
            business.startRequest(in, null, 1);
            for (long end = System.currentTimeMillis() + 20_000; !answered[0] && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(ShadowLog.getLogsForTag("AppMonitor").stream().anyMatch(l -> l.msg.contains("Mtop_Monitor/mtop_result")
                    && l.msg.contains("mtop.briretec.mobile.app.card.getConfigData-1.0")));
        } finally {
            gateway.stop();
            GlobalConfig.appVersion = null;
        }
    }
}
