/*
 * Feeds push intents to PushHandler.handleIntent and checks what follows. It checks whether a
 * notification is posted, what its dismiss and click broadcasts do once handed to
 * NotificationClickReceiver, and how a sign-in event binds the push channel. The tap test swaps
 * PushClickRouter's handler list and restores it in finally. The sign-in test sets the brand and
 * channel statics and resets them in finally, so later tests in the same sandbox see the defaults.
 */
package com.briretec.client.push2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.briretec.client.IntentRouter;
import com.briretec.client.notification.NotificationClickReceiver;
import com.briretec.client.receiver.IntentReceiver;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.consult.ConsultSdk;
import com.briretec.im.push.PushClickHandler;
import com.mellazo.user.TaobaoIntentService;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.mobile.dipei.login.LoginEvent;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.accs.AccsManager;

import org.android.agoo.assist.ChatController;
import org.android.agoo.assist.channel.VendorChecker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class PushNotifyTest {

    /**
     * Builds the intent a push delivers: a message id, a task id derived from it, and a JSON body
     * whose exts.needPush decides whether a notification is shown; push("m1", true) gives task_id
     * "task-m1" and "needPush":true.
     */
    private static Intent push(String id, boolean needPush) {
        return new Intent().putExtra("id", id).putExtra("task_id", "task-" + id)
                .putExtra("body", "{\"title\":\"新消息\",\"text\":\"您有一条新的问诊\",\"exts\":{\"needPush\":" + needPush + "}}");
    }

    @Test
    public void pushedMessageIsNotifiedAndItsDismissIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // a message that asks for no notification shows none
        PushHandler.handleIntent(app, push("m0", false));
        // With needPush false the message is handled, but nothing reaches the notification
        // manager.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        PushHandler.handleIntent(app, push("m1", true));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新消息", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一条新的问诊", notification.extras.getString(Notification.EXTRA_TEXT));
        // the app's icon as its small icon (a device refuses to post a notification without one)
        assertNotNull(notification.getSmallIcon());

        // swiping it away reaches the receiver, which reports the dismiss to the push channel
        new NotificationClickReceiver().onReceive(app, new Intent("action.selvodor.push.notification.dismiss")
                .putExtra("bundle_message_id", "m1"));
        // The dismiss intent carries the message id under bundle_message_id, and the first
        // recorded report is the dismiss of m1, with the id after the "dismiss:" prefix.
        assertTrue(TaobaoRegister.getReports().get(0).startsWith("dismiss:m1"));
    }

    @Test
    public void tappingThePushOpensItsLinkInTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // as the start registers them: the page opener (DianApplicationLike) and the click handler (AccsManager)
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        // The reflected list is the router's own, so clearing it removes handlers from the router
        // itself; the copy in before is what finally restores.
        List<IntentReceiver> handlers = ReflectionHelpers.getField(PushClickRouter.getInstance(), "handlers");
        List<IntentReceiver> before = new ArrayList<>(handlers);
        handlers.clear();
        PushHandlerManager.getInstance().addHandler(new PushClickHandler());
        // the app is running in front
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // The app's process, plus a task whose top activity is the portal page, make the app look
        // as if it is running in front when the click is handled.
        shadowOf(am).setProcesses(Collections.singletonList(process));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "com.taobao.ecoupon.activity.PortalActivity");
        shadowOf(am).setTasks(Collections.singletonList(task));
        try {
            PushHandler.handleIntent(app, new Intent().putExtra("id", "m2").putExtra("task_id", "task-m2")
                    .putExtra("body", "{\"title\":\"新消息\",\"text\":\"问诊\",\"exts\":{\"needPush\":true,"
                            + "\"buttonUrl\":\"akdoctor://page.akdoctor/consult?id=9\",\"pushId\":\"p9\"}}"));
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(manager).getAllNotifications().get(0);

            // the tap sends the notification's click broadcast to the receiver
            Intent click = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(NotificationClickReceiver.class.getName(), click.getComponent().getClassName());
            new NotificationClickReceiver().onReceive(app, click);

            Intent opened = shadowOf(app).getNextStartedActivity();
            // The body's buttonUrl becomes the data of the opened entry activity, and the message
            // id and pushId travel as AliAgooMsgID and bundle_message_push_id.
            assertEquals("com.taobao.ecoupon.activity.DrEntryActivity", opened.getComponent().getClassName());
            assertEquals("akdoctor://page.akdoctor/consult?id=9", opened.getDataString());
            assertEquals("m2", opened.getStringExtra("AliAgooMsgID"));
            assertEquals("p9", opened.getStringExtra("bundle_message_push_id"));
        } finally {
            // Runs even when an assert fails, so the original handlers come back for later tests.
            handlers.clear();
            handlers.addAll(before);
        }
    }

    /**
     * Sign-in binds the push channel (AccsManager -> AccsBinder -> PushRegister): agoo messages are
     * to go to the app's TaobaoIntentService, and the push assist finds the device's vendor channel
     * (here Xiaomi) and keeps the app's register callback for it.
     */
    @Test
    public void signInRegistersTheAppForPushWithTheDevicesVendorChannel() {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        // The receive service and the cached channel info start out cleared, so the asserts see
        // only what this sign-in sets.
        TaobaoRegister.setAgooMsgReceiveService(null);
        ReflectionHelpers.setStaticField(ChatController.class, "channelInfo", null);
        String defaultBrand = Build.BRAND.toLowerCase(Locale.ROOT);
        ShadowBuild.setBrand("Xiaomi");
        // Both the shadow Build brand and VendorChecker's static brand field are set; in finally
        // the field is restored from defaultBrand, the lower-cased default brand.
        ReflectionHelpers.setStaticField(VendorChecker.class, "brand", "xiaomi");
        AccsManager accs = AccsManager.getInstance();
        try {
            // as AccsManager.register() (the ACCS launch task) subscribes it
            if (!EventBus.getDefault().isRegistered(accs)) {
                EventBus.getDefault().register(accs);
            }
            // what the sign-in (LoginManager) posts once signed in
            EventBus.getDefault().post(new LoginEvent(LoginAction.NOTIFY_LOGIN_SUCCESS));

            assertEquals(TaobaoIntentService.class.getName(), TaobaoRegister.getAgooMsgReceiveService());
            assertEquals("xiaomi", ChatController.getChannelName());
            // The callback kept for the vendor channel is the app's push register callback class,
            // checked by its name.
            assertEquals("com.briretec.client.push.PushRegisterCallback", ChatController.callbackFor("xiaomi").getClass().getName());
        } finally {
            // Unregisters the manager, resets the brand field and clears the channel info and
            // receive service again, so the statics changed here do not leak into later tests.
            EventBus.getDefault().unregister(accs);
            ReflectionHelpers.setStaticField(VendorChecker.class, "brand", defaultBrand);
            ReflectionHelpers.setStaticField(ChatController.class, "channelInfo", null);
            TaobaoRegister.setAgooMsgReceiveService(null);
        }
    }
}
