package com.briretec.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.briretec.client.resource.R;
import com.briretec.consult.ConsultIMManager;
import com.briretec.consult.ConsultSdk;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.imkit.IMUserManager;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.message.vo.MessageVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/**
 * The message centre (/msg_center/list) needs the session and doctor ids and a logged-in IM
 * client; then it shows the subscription conversation read-only under its own title bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoctorSubscriptionActivityTest {

    @Test
    public void showsSubscriptionConversationAfterLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent noIds = new Intent(app, DoctorSubscriptionActivity.class).putExtra("sessionId", "s1");
        assertTrue(Robolectric.buildActivity(DoctorSubscriptionActivity.class, noIds).setup().get().isFinishing());

        ConsultSdk.init(app, 1);
        ConsultSdk.onLogin("1001", "2001");
        for (long end = System.currentTimeMillis() + 20_000; !ConsultIMManager.getInstance().isClientReady() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Intent intent = new Intent(app, DoctorSubscriptionActivity.class)
                .putExtra("sessionId", "s1").putExtra("doctorId", "d1");
        ActivityController<DoctorSubscriptionActivity> page =
                Robolectric.buildActivity(DoctorSubscriptionActivity.class, intent).setup();

        assertFalse(page.get().isFinishing());
        ViewGroup content = page.get().findViewById(R.id.page_content_layout);
        assertEquals(1, content.getChildCount());
        // the subscription is read only: no input bar
        assertFalse(page.get().findViewById(R.id.uikit_default_input_bar_input_editText).isShown());
        page.pause().stop().destroy();
    }

    @Test
    public void subscriptionCardSentWhileOpenShowsInTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConsultSdk.init(app, 1);
        ConsultSdk.onLogin("1001", "2001");
        for (long end = System.currentTimeMillis() + 20_000; !ConsultIMManager.getInstance().isClientReady() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Intent intent = new Intent(app, DoctorSubscriptionActivity.class)
                .putExtra("sessionId", "s2").putExtra("doctorId", "d2");
        ActivityController<DoctorSubscriptionActivity> page =
                Robolectric.buildActivity(DoctorSubscriptionActivity.class, intent).setup();
        AHIMCid cid = new AHIMCid("ALIDOC", "s2");
        IMUserManager.getInstance().getImManagerByCid(ConsultIMManager.getInstance().getUserId(), cid).getAhimManager()
                .getMessageApi().sendMessage(new AHIMMsgSendMessage(cid, 301, "{\"title\":\"New rules\",\"text\":\"Read them\"}",
                        null, null, null), new UploadCallback() {
                    public void OnSuccess(AHIMMessage message) { }
                    public void OnProgress(double progress) { }
                    public void OnFailure(AHIMError error) { }
                }, new HashMap<>());
        ChatPage chat = ReflectionHelpers.getField(page.get(), "chatPresenter");
        ListAdapter adapter = ReflectionHelpers.getField(chat.getChatListComponent(), "adapter");
        // the list lays out the card as it arrives (a time tag, then the card)
        for (long end = System.currentTimeMillis() + 20_000; adapter.getCount() < 2 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, adapter.getCount());
        assertEquals("301_0", ((MessageVO) adapter.getItem(1)).msgType);
        page.pause().stop().destroy();
    }
}
