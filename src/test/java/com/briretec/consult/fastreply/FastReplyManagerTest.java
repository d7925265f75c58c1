package com.briretec.consult.fastreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.briretec.consult.business.out.QuickReplyItem;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The portal starts FastReplyManager with the doctor's id: it loads the doctor's quick-reply
 * groups and pages and the common words from the gateway, and the chat input's lookup then
 * suggests replies from those pools (doctor, IM, system, public; highest priority last).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastReplyManagerTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        gateway.start();
    }

    @After
    public void tearDown() {
        FastReplyManager.getInstance().release();
        gateway.stop();
    }

    @Test
    public void suggestsRepliesFromLoadedPools() throws Exception {
        FastReplyManager manager = FastReplyManager.getInstance();
        manager.start("doctor-7", "Cardiology");

        List<QuickReplyItem> found = manager.findQuickReplies(" TABLETS ");
        for (long end = System.currentTimeMillis() + 20_000; found.size() < 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            found = manager.findQuickReplies(" TABLETS ");
        }

        // the exact match "tablets" is left out; the doctor's own reply comes last
        assertEquals(3, found.size());
        assertEquals("Drink water with tablets", found.get(0).content);
        assertEquals("Tablets twice a day", found.get(1).content);
        assertEquals("Take the tablets after meals", found.get(2).content);
        assertNull(manager.findQuickReplies(""));
        // the common words are asked for the doctor's department
        String sent = gateway.bodies.get("/mtop.briretec.mobile.app.doctor.commonwords.list/1.0");
        assertTrue(sent, sent.contains("\"department\":\"Cardiology\""));
    }
}
