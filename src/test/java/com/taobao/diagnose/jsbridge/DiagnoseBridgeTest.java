package com.taobao.diagnose.jsbridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.cache.WVCacheManager;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;
import android.taobao.windvane.util.DigestUtils;

import com.uc.alijkwebview.taobao.webview.bridge.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * "DiagnoseBridge" as the web container registers it (this package's copy): startDiagnose sends the
 * page's feedback and needs its feedbackId; prepareUpload puts a local file into the container's
 * cache and tells the page its address by an event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagnoseBridgeTest {

    @Test
    public void feedbackNeedsItsIdAndAnUploadFileIsHandedToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WindVaneSDK.init(app, new WVAppParams());
        PluginRegistry.registerAll();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity page = controller.get();
        WVUCWebView webView = new WVUCWebView(page);
        String[] answers = new String[5];

        call(page, webView, "startDiagnose", "{\"feedbackId\":42,\"feedbackContent\":\"list is slow\"}", answers, 0);
        call(page, webView, "startDiagnose", "{\"feedbackContent\":\"list is slow\"}", answers, 1);
        call(page, webView, "startDiagnose", "", answers, 2);
        waitFor(() -> answers[0] != null && answers[1] != null && answers[2] != null);
        assertTrue(answers[0], answers[0].startsWith("true"));
        assertEquals("false Fail no feedbackId", answers[1]);
        assertEquals("false Fail: feedbackParam error", answers[2]);

        File log = new File(app.getFilesDir(), "diagnose.log");
        Files.write(log.toPath(), "trace".getBytes(StandardCharsets.UTF_8));
        call(page, webView, "prepareUpload", "{\"localPath\":\"" + log.getAbsolutePath() + "\"}", answers, 3);
        File missing = new File(app.getFilesDir(), "none.log");
        call(page, webView, "prepareUpload", "{\"localPath\":\"" + missing.getAbsolutePath() + "\"}", answers, 4);
        assertTrue(answers[3], answers[3].startsWith("true"));
        assertEquals("false file doesn't exist: " + missing.getAbsolutePath(), answers[4]);

        File cached = new File(WVCacheManager.getInstance().getCacheDir(true),
                DigestUtils.md5ToHex("http://wvcache/diagnose.log"));
        waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("prepareUploadSuccesss"));
        String event = shadowOf(webView).getLastEvaluatedJavascript().replace("\\/", "/");
        assertTrue(event, event.contains("'DiagnoseBridge.Event.prepareUploadSuccesss'")
                && event.contains("\"url\":\"http://wvcache/diagnose.log\"")
                && event.contains("\"localPath\":\"" + cached.getAbsolutePath() + "\""));
        assertArrayEquals("trace".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(cached.toPath()));
        controller.pause().stop().destroy();
    }

    @Test
    public void theFeedbackAnswerReachesThePageOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WindVaneSDK.init(app, new WVAppParams());
        PluginRegistry.registerAll();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity page = controller.get();
        List<Boolean> onMainThread = new ArrayList<>();
        WVUCWebView webView = new WVUCWebView(page) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
                super.evaluateJavascript(script, callback);
            }
        };
        String[] answers = new String[1];

        call(page, webView, "startDiagnose", "{\"feedbackId\":42,\"feedbackContent\":\"list is slow\"}", answers, 0);
        waitFor(() -> !onMainThread.isEmpty());
        assertEquals(Collections.singletonList(true), onMainThread);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("onSuccess('0'"));
        controller.pause().stop().destroy();
    }

    private static void call(Activity page, WVUCWebView webView, String action, String params, String[] answers,
                             int index) {
        WVCallBackContext callback = new WVCallBackContext(webView, String.valueOf(index));
        callback.setResultListener((success, json) -> answers[index] = success + " " + json);
        assertTrue(WVJsbridgeService.callMethod(page, webView, "DiagnoseBridge", action, params, callback));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited in vain", done.getAsBoolean());
    }
}
