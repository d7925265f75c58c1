/*
 * Logs a user in, builds a chat page inside a plain fragment activity, switches debug mode on, and
 * holds a touch on the page's top bar until a long press fires. The test then finds the debug
 * dialog in the fragment manager by its class's simple name. It checks the dialog's title and that
 * its content names the conversation. Debug mode is set through a static call, so it is switched
 * off again after the test.
 */
package com.briretec.imuikit.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.uikit.R;
import com.briretec.im.AHIMEngine;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.IMUserManager;
import com.briretec.imkit.listener.ConversationFetchListener;
import com.briretec.imuikit.utils.debug.DebugSettings;
import com.briretec.imuikit.utils.debug.IMDebugInfoDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;

/**
 * The IM debug mode: once it is on (a debuggable build, or the test-network check), a long press on
 * the chat page's top bar shows the debug info of the app, the user and the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPageDebugTest {

    @After
    public void tearDown() {
        // Debug mode is set statically; resetting it here keeps it from carrying into later tests
        // in the same process.
        DebugSettings.setDebugMode(false);
    }

    @Test
    public void longPressOnTopBarShowsDebugInfo() {
        AHIMUserId user = new AHIMUserId("ALIDOC", "20003", "patient");
        // The listener's callbacks do nothing; the test relies on draining the main looper
        // afterwards instead.
        IMUserManager.getInstance().login(user, new HashMap<String, String>(),
                AHIMEngine.EngineType.AHIMEngineTypeDingTalk, new ConversationFetchListener() {
                    @Override
                    public void onFetchSuccess(IMManagerWrapper managerWrapper) {
                    }

                    @Override
                    public void onFetchError(AHIMError error) {
                    }
                });
        // Runs the work the login posted to the main thread before the page is created.
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        // The 1 and the empty map are passed as they stand; noCards gives the page no card hooks
        // beyond the DinamicX engine.
        ChatPage page = new ChatPage(activity, new AHIMCid("ALIDOC", "300002"), 1, user, new HashMap(),
                ChatPageSendTest.noCards());
        activity.setContentView(page.getInputView());
        page.onShow();
        shadowOf(Looper.getMainLooper()).idle();
        // Enabled only after the page is shown and idle; it is the long press below that must see
        // it.
        DebugSettings.setDebugMode(true);

        View topBar = page.getInputView().findViewById(R.id.top_navigator_area);
        long now = SystemClock.uptimeMillis();
        // a press held on the bar's middle (its buttons sit at the ends)
        topBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, topBar.getWidth() / 2f, 1, 0));
        // Only ACTION_DOWN is sent and never an up, so advancing the clock by 2.1 seconds lets the
        // long-press timer fire while the touch is still held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // A second idle runs whatever the long-press callback posted, such as the dialog's
        // fragment transaction.
        shadowOf(Looper.getMainLooper()).idle();

        // Looked up by the tag it was shown with; if no dialog was shown, this is null and the
        // next line throws.
        IMDebugInfoDialog dialog = (IMDebugInfoDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(IMDebugInfoDialog.class.getSimpleName());
        assertEquals("调试信息", dialog.getArguments().getString("title"));
        // The conversation id given to the page must appear in the dialog's content.
        assertTrue(dialog.getArguments().getString("content").contains("300002"));
        host.pause().stop().destroy();
    }
}
