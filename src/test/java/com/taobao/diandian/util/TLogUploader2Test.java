package com.taobao.diandian.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.taobao.alijk.launch.task.TLogActiveUploadLaunchTask;
import com.taobao.orange.OrangeConfig;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.selvodor.launch.LaunchConfig;
import com.taobao.selvodor.launch.LaunchManager;
import com.ut.device.UTDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TLogUploader2Test {

    @Test
    public void theLaunchTaskSendsTheLogOfADeviceTheConfigCenterLists() throws Exception {
        List<String> apis = new CopyOnWriteArrayList<>();
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", exchange -> {
            apis.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        gateway.start();
        System.setProperty("mtop.baseUrl", "http://" + gateway.getAddress().getHostString() + ":" + gateway.getAddress().getPort() + "/");
        try {
            Application app = RuntimeEnvironment.getApplication();
            GlobalConfig.setApplication(app);
            LaunchManager.getInstance(app).setConfig(new LaunchConfig(app));
            TLogUploader2.uploadedTypes.clear();

            // the config center lists another device, not this one: nothing is uploaded (its updates reach the
            // app's config reader as the Orange launch task registers it)
            OrangeConfigCenter.getInstance().registerConfigListener(new String[]{"common_config"});
            OrangeConfig.getInstance().update("common_config", Collections.singletonMap("upload_tlog", "another-device"));
            new UploadTask(TLogUploader2.TYPE_DEBUG, app, null, true).run();
            assertFalse(TLogUploader2.uploadedTypes.containsKey(TLogUploader2.TYPE_DEBUG));

            OrangeConfig.getInstance().update("common_config",
                    Collections.singletonMap("upload_tlog", UTDevice.getUtdid(app)));
            new TLogActiveUploadLaunchTask().execute(app);
            for (long end = System.currentTimeMillis() + 20_000; apis.isEmpty() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(TLogUploader2.uploadedTypes.containsKey(TLogUploader2.TYPE_DEBUG));
            assertTrue(String.valueOf(apis), apis.contains("/mtop.briretec.mobile.app.log.uploaduserlog/1.0"));
        } finally {
            OrangeConfig.getInstance().update("common_config", Collections.<String, String>emptyMap());
            TLogUploader2.uploadedTypes.clear();
            gateway.stop(0);
            System.clearProperty("mtop.baseUrl");
        }
    }
}
