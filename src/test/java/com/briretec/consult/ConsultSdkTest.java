package com.briretec.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.consult.activity.DoctorConsultChatActivity;
import com.briretec.consult.activity.PatientConsultChatActivity;
import com.briretec.consult.activity.SubscriptionActivity;
import com.briretec.client.res.R;
import com.briretec.consult.util.Base64Utils;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.alivfssdk.cache.AVFSCacheManager;

import com.briretec.im.AHIMEngine;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.listener.ConversationListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * ConsultSdk as the launch task and the chat entry call it: init sets the role and reads the debug
 * flag kept in the file cache; openConsultIM opens nothing before the IM client is logged in and
 * after onLogin routes to the doctor's chat page, the subscription page (built: title, follow state) or the
 * patient's chat page; onLogout ends the IM session.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultSdkTest {

    @Test
    public void initSetsRoleAndReadsCachedDebugFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AVFSCacheManager.getInstance().cacheForModule("AHLocalConsultDebugModule").getSQLiteCache()
                .putObject("CACHE_KEY_DEBUG_STATUS_CONFIG", Boolean.TRUE);

        ConsultSdk.init(app, 2);

        assertTrue(ConsultSdk.isPatientRole());
        assertFalse(ConsultSdk.isDoctorRole());
        // the flag is read on a background task
        for (long end = System.currentTimeMillis() + 20_000; !ConsultSdk.isDebugMode() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertTrue(ConsultSdk.isDebugMode());
        ConsultSdk.init(app, 1);
        assertTrue(ConsultSdk.isDoctorRole());
    }

    @Test
    public void openConsultImNeedsSessionAndLogin() {
        Application app = RuntimeEnvironment.getApplication();
        ConsultIMManager.getInstance().logout();
        ConsultSdk.openConsultIM(app, "", "{\"conversationType\":4}");
        ConsultSdk.openConsultIM(app, "cid-1", "{\"conversationType\":4}");
        ShadowLooper.idleMainLooper();

        assertFalse(ConsultIMManager.getInstance().isClientReady());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(4, ConsultSdk.getConversationType("{\"conversationType\":4}"));
        assertEquals(-1, ConsultSdk.getConversationType("{\"categoryCode\":\"x\"}"));
        assertEquals(-1, ConsultSdk.getConversationType("not json"));
    }

    @Test
    public void openConsultImStartsDoctorChatAfterLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the stack may still hold an activity of an earlier test in this sandbox
        Field stack = ActivityStack.class.getDeclaredField("instance");
        stack.setAccessible(true);
        stack.set(null, null);
        // as the app start does: the IM user-info store keeps its table versions in its preferences
        AppContext.getInstance().init(app);
        ConsultSdk.init(app, 1);
        ConsultSdk.onLogin("1001", "2001");
        for (long end = System.currentTimeMillis() + 20_000; !ConsultIMManager.getInstance().isClientReady() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(ConsultIMManager.getInstance().isClientReady());

        String ext = "{\"conversationType\":1,\"uiend\":\"" + Base64Utils.base64Encode("3001") + "\"}";
        ConsultSdk.openConsultIM(app, "cid-1", ext);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DoctorConsultChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("cid-1", started.getStringExtra("sessionId"));
        // a subscription conversation opens its own page; a patient gets the patient chat
        ConsultSdk.openConsultIM(app, "cid-2", "{\"conversationType\":4,\"conversationTitle\":\"Health notes\",\"uiend\":\""
                + Base64Utils.base64Encode("3001") + "\"}");
        Intent subscription = shadowOf(app).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), subscription.getComponent().getClassName());
        // the page shows the account's title; its "more" sheet shows whether the doctor follows it
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        ActivityController<SubscriptionActivity> page = Robolectric.buildActivity(SubscriptionActivity.class, subscription).setup();
        assertEquals("Health notes", ((TextView) page.get().findViewById(R.id.title)).getText().toString());
        page.get().findViewById(R.id.right_more).performClick();
        ShadowLooper.idleMainLooper();
        TextView follow = ((DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("ServiceRegisterDialog"))
                .getDialog().findViewById(R.id.operationBtn);
        for (long end = System.currentTimeMillis() + 20_000; !"不再关注".contentEquals(follow.getText()) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("不再关注", follow.getText().toString());
        page.pause().stop().destroy();
        gateway.stop();
        ConsultSdk.init(app, 2);
        ConsultSdk.openConsultIM(app, "cid-1", ext);
        assertEquals(PatientConsultChatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // signing out ends the IM session; the engines re-initialised a second later stay signed out
        ConsultSdk.onLogout();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (int i = 0; i < 50 && !ConsultIMManager.getInstance().isClientReady(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse(ConsultIMManager.getInstance().isClientReady());
    }

    /**
     * Signing out and in as another doctor: the new account's IM sessions are bound to the
     * manager again, so a conversation the new account starts reaches the conversation observers.
     */
    @Test
    public void signingInAsAnotherDoctorBindsTheNewSessions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        ConsultSdk.init(app, 1);
        List<AHIMConversation> added = new ArrayList<>();
        ConsultIMManager.getInstance().addListener(new ConversationListener() {
            public void onConversationsAdded(ArrayList<AHIMConversation> conversations) { added.addAll(conversations); }
            public void onConversationsUpdated(ArrayList<AHIMConversation> updates) { }
        });
        AHIMUserId first = signIn("1011");
        ConsultSdk.onLogout();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AHIMUserId second = signIn("1012");
        added.clear();
        int[] sent = new int[1];
        AHIMEngine.refreshEngine(AHIMEngine.EngineType.AHIMEngineTypeDingTalk).getSession(second).getMessageApi().sendMessage(
                new AHIMMsgSendMessage(new AHIMCid("ALIDOC", "cid-1012"), 1, "{\"text\":\"hi\"}", null, null, null), new UploadCallback() {
                    public void OnSuccess(AHIMMessage message) { sent[0] = 1; }
                    public void OnProgress(double progress) { }
                    public void OnFailure(AHIMError error) { sent[0] = 2; }
                }, new HashMap<>());
        for (long end = System.currentTimeMillis() + 20_000; added.isEmpty() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, sent[0]);
        assertEquals(1, added.size());
        ConsultSdk.onLogout();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Signs in as the consult launch does and waits for the secondary (AIM) session. */
    private static AHIMUserId signIn(String userId) throws InterruptedException {
        ConsultSdk.onLogin(userId, "t" + userId);
        AHIMUserId user = new AHIMUserId("ALIDOC", userId, "doctor");
        for (long end = System.currentTimeMillis() + 20_000; (AHIMEngine.refreshEngine(AHIMEngine.EngineType.AHIMEngineTypeDingTalk) == null
                || AHIMEngine.refreshEngine(AHIMEngine.EngineType.AHIMEngineTypeDingTalk).getSession(user) == null)
                && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return user;
    }
}
