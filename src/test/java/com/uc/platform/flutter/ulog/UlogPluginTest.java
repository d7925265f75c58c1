/*
 * Robolectric test that sends one call on a fresh engine's channel and checks two effects
 * together: the reply list, and the number of reports held by the feedback manager singleton.
 */
package com.uc.platform.flutter.ulog;

import static org.junit.Assert.assertEquals;

import com.briretec.client.log.FeedbackManager;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's "triggerUpload" on "ump_ulog_plugin" files the log as a feedback upload and answers "ok".
 */
@RunWith(RobolectricTestRunner.class)
public class UlogPluginTest {

    @Test
    public void triggerUploadFilesTheLogAsFeedback() {
        // Sets the global config's Application before the engine is built and the plugin is
        // reached.
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        List<Object> replies = new ArrayList<>();
        // The manager is a process-wide singleton that may already hold reports from other tests,
        // so the count is taken first and the new report is expected at that index.
        int before = FeedbackManager.getInstance().getReports().size();

        new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor().dispatchMethodCall("ump_ulog_plugin",
                new MethodCall("triggerUpload", null), new MethodChannel.Result() {
                    public void success(Object value) { replies.add(value); }
                    public void error(String code, String message, Object details) { replies.add(code); }
                    public void notImplemented() { replies.add("notImplemented"); }
                });

        // Checked straight after dispatch without idling any looper, so the plugin must answer on
        // the calling thread.
        assertEquals("[ok]", replies.toString());
        List<FeedbackManager.Report> reports = FeedbackManager.getInstance().getReports();
        assertEquals(before + 1, reports.size());
        assertEquals("FEEDBACK", reports.get(before).type);
    }
}
