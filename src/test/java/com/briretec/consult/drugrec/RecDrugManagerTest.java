package com.briretec.consult.drugrec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.briretec.consult.data.RecDrugMatchInfo;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Drug recommendation as the launch task and the doctor's reply assistant use it: the config
 * (drug name patterns) comes from the gateway; a reply naming drugs is asked to the model (here the
 * server, as no on-device model is set up) and recommended, a reply without drugs is not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecDrugManagerTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        // the process-wide manager starts as at process start: no config, patterns or request of an earlier test
        for (String field : new String[]{"config", "drugPattern", "additionalPatterns", "business"}) {
            org.robolectric.util.ReflectionHelpers.setField(RecDrugManager.getInstance(), field, null);
        }
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
        // the doctor id was saved into the process-wide prefs
        DoctorPrefs.resetInstances();
    }

    @Test
    public void recommendsDrugsNamedInReply() throws Exception {
        DoctorPrefs.getInstance().setDoctorId("doctor-7");
        RecDrugManager manager = RecDrugManager.getInstance();
        manager.fetchConfig();
        for (long end = System.currentTimeMillis() + 20_000; manager.matchDrug("Amoxicillin").findCount == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(2);
        RecDrugManager.MatchCallback callback = (result, info) -> answers.add(new Object[]{result, info});
        manager.predictAsync("Take Ibuprofen, then Aspirin if needed", callback);
        Object[] answer = null;
        for (long end = System.currentTimeMillis() + 20_000; answer == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = answers.poll(10, TimeUnit.MILLISECONDS);
        }
        assertTrue((Boolean) answer[0]);
        RecDrugMatchInfo info = (RecDrugMatchInfo) answer[1];
        assertEquals("Ibuprofen,Aspirin", info.matchedDrugNames);
        assertEquals(Arrays.asList("Ibuprofen", "Aspirin"), info.drugNameList);
        assertEquals("b1", info.bucket);

        manager.predictAsync("See you tomorrow", callback);
        answer = answers.poll(20, TimeUnit.SECONDS);
        assertEquals(false, answer[0]);
        assertNull(answer[1]);
    }

    /** A config request refused once (at an earlier sign-in) does not keep the next sign-in's request from loading it. */
    @Test
    public void configLoadsOnTheNextFetchAfterARefusal() throws Exception {
        RecDrugManager manager = RecDrugManager.getInstance();
        gateway.answers.put("/mtop.briretec.mobile.app.doctor.drugrecommend.config.get/1.0", "{\"ret\":[\"FAIL_SYS_SERVICE_BUSY::busy\"],\"data\":{}}");
        manager.fetchConfig();
        for (long end = System.currentTimeMillis() + 20_000; gateway.bodies.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        gateway.answers.clear();

        manager.fetchConfig();
        for (long end = System.currentTimeMillis() + 20_000; manager.matchDrug("Amoxicillin").findCount == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, manager.matchDrug("Amoxicillin").findCount);
    }
}
