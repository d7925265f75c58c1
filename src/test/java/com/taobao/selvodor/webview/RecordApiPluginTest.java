/*
 * Drives the page bridge's recording calls through RecordApiPlugin.execute, then checks the
 * NurseAudioRecordManager singleton and the services the application saw start and stop. A start
 * for order o1 must leave the manager recording and start NurseRecordingService, and a second
 * order is then refused. A stop must clear the recording, stop the same service and answer the
 * callback with stopRecord true.
 */
package com.taobao.selvodor.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.nurse.NurseAudioRecordManager;
import com.taobao.selvodor.service.NurseRecordingService;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Nurse recording from the page's bridge: startRecord records for the order (a second start is
 * refused while one runs) with the recording service running, stopRecord ends both and answers
 * whether one was running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordApiPluginTest {

    @Test
    public void startThenStopAnswersTheRecording() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        RecordApiPlugin plugin = new RecordApiPlugin();
        WVCallBackContext callback = new WVCallBackContext(null);
        String[] reply = new String[1];
        // The listener copies each JSON reply into the one-slot array, because the lambda can only
        // write through an effectively final reference.
        callback.setResultListener((success, json) -> reply[0] = json);

        assertTrue(plugin.execute("startRecord", "{\"orderId\":\"o1\"}", callback));
        assertTrue(NurseAudioRecordManager.getInstance().isRecording());
        assertEquals(NurseRecordingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Asked directly to record order o2 while o1 still records, the manager answers false,
        // which is the refusal of a second start.
        assertFalse(NurseAudioRecordManager.getInstance().recordAudioByOrderId("o2", "test"));

        assertTrue(plugin.execute("stopRecord", "{}", callback));
        assertFalse(NurseAudioRecordManager.getInstance().isRecording());
        assertEquals("{\"stopRecord\":true}", reply[0]);
        assertEquals(NurseRecordingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
