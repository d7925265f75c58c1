/*
 * Checks the crash path end to end. SelvodorCrashHandleTask installs a default uncaught-exception
 * handler, and that handler is fed a throwable directly. It must then start CrashHandleActivity
 * from the application, and that activity's button must write the throwable into the single file
 * under UserLogger's log directory. The global handler is cleared before and restored after, so
 * the handler found afterwards can only be the task's, and later tests run with the previous one.
 */
package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.briretec.manager.R;
import com.taobao.alijk.launch.task.SelvodorCrashHandleTask;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.UserLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * Crash report: an uncaught crash opens the crash screen with the throwable; its button writes
 * the crash into the user log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandleActivityTest {

    @Test
    public void uncaughtCrashIsReportedToTheUserLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Cleared so that, if execute installed nothing, the call below fails with a
        // NullPointerException instead of reaching an earlier handler.
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            SelvodorCrashHandleTask task = new SelvodorCrashHandleTask();
            task.execute(app);
            // The handler is called directly on the test thread rather than by throwing, so the
            // test keeps running after the crash is handled.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("consult list broke"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashHandleActivity.class.getName(), intent.getComponent().getClassName());

        CrashHandleActivity crash = Robolectric.buildActivity(CrashHandleActivity.class, intent).setup().get();
        crash.findViewById(R.id.crash_button).performClick();
        File[] logs = new File(UserLogger.getLogDir(app)).listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        // The expected text is the prefix "crash: " followed by the throwable's toString form,
        // which is the class name, a colon and the message.
        assertTrue(log, log.contains("crash: java.lang.IllegalStateException: consult list broke"));
    }
}
