package com.briretec.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briretec.him.HimSession;
import com.briretec.im.AHIMEngine;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.listener.ConversationFetchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Login as consult and the lights pages do it: IMUserManager starts the AIM engine, creates the
 * user's session and hands back its wrapper; conversations are then routed to it; logout drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImEngineLoginTest {

    private final List<Object> results = new ArrayList<>();

    private final ConversationFetchListener listener = new ConversationFetchListener() {
        @Override
        public void onFetchSuccess(IMManagerWrapper managerWrapper) {
            results.add(managerWrapper);
        }

        @Override
        public void onFetchError(AHIMError error) {
            results.add(error);
        }
    };

    @Test
    public void loginCreatesTheSessionAndLogoutDropsIt() {
        AHIMUserId user = new AHIMUserId();
        user.uid = "10001";
        user.domain = "ALIDOC";
        user.role = "doctor";
        IMUserManager.getInstance().login(user, new HashMap<String, String>(),
                AHIMEngine.EngineType.AHIMEngineTypeDingTalk, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        IMManagerWrapper wrapper = (IMManagerWrapper) results.get(0);
        assertNotNull(wrapper.getAhimManager());
        assertSame(wrapper, IMUserManager.getInstance().getImManagerByCid(user, new AHIMCid("ALIDOC", "c1")));

        IMUserManager.getInstance().logout(user);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AHIMEngine.refreshEngine(AHIMEngine.EngineType.AHIMEngineTypeDingTalk).getSession(user));
        assertNull(IMUserManager.getInstance().getImManagerByCid(user, new AHIMCid("ALIDOC", "c1")));

        // A user without uid is refused before any engine work.
        IMUserManager.getInstance().login(new AHIMUserId(), null, AHIMEngine.EngineType.AHIMEngineTypeDingTalk, listener);
        assertEquals(-1, ((AHIMError) results.get(1)).code);
    }

    /**
     * Consult logs the user into the AIM and the HIM engine; bucket 4 asks for HIM, but a HIM
     * session that is not connected (no socket address is configured here) hands the
     * conversation to the AIM one.
     */
    @Test
    public void unconnectedHimSessionLeavesTheConversationToAim() throws InterruptedException {
        AHIMUserId user = new AHIMUserId("ALIDOC", "10002", "doctor");
        IMUserManager.getInstance().login(user, new HashMap<String, String>(), AHIMEngine.EngineType.AHIMEngineTypeDingTalk, listener);
        IMUserManager.getInstance().login(user.copy(), new HashMap<String, String>(), AHIMEngine.EngineType.AHIMEngineTypeHIM, listener);
        for (long end = System.currentTimeMillis() + 20_000; results.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(2, results.size());
        IMManagerWrapper him = (IMManagerWrapper) results.get(1);
        assertTrue(him.getAhimManager() instanceof HimSession);

        IMUserManager.getInstance().setBucket(user, 4);
        assertSame(results.get(0), IMUserManager.getInstance().getImManagerByCid(user, new AHIMCid("ALIDOC", "c2")));
        IMUserManager.getInstance().logout(user);
    }
}
