package com.briretec.imuikit.chatpage;

import static com.briretec.imuikit.chatpage.ChatListActionsTest.close;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.login;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.uikit.R;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.view.listview.ObservableTMPullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;

/**
 * Typing state: while one side types into the chat page's input bar, the other side's chat page
 * shows "typing" under its title; when the input is cleared again, the notice goes away. A touch on
 * the message list while typing closes the keyboard and leaves the typed text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTypingTest {

    @Test
    public void typingShowsOnTheOtherSide() {
        AHIMUserId doctor = login("20013");
        AHIMUserId patient = login("20014");
        AHIMCid cid = new AHIMCid("ALIDOC", "300013");
        ActivityController<FragmentActivity> patientHost = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage patientPage = open(patientHost.get(), patient, cid);
        ActivityController<FragmentActivity> doctorHost = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage doctorPage = open(doctorHost.get(), doctor, cid);
        // as the consult chat names the conversation's other member (BaseConsultChatActivity)
        doctorPage.sendMentionMessage("consult", Collections.singletonList(patient), new HashMap<>());

        TextView typing = patientPage.getInputView().findViewById(R.id.ah_im_uikit_top_navigator_typing);
        EditText input = doctorPage.getInputView().findViewById(R.id.uikit_default_input_bar_input_editText);
        input.setText("take the");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, typing.getVisibility());
        assertEquals("对方正在输入...", typing.getText().toString());

        input.setText("");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, typing.getVisibility());
        close(doctorPage);
        close(patientPage);
        doctorHost.pause().stop().destroy();
        patientHost.pause().stop().destroy();
    }

    @Test
    public void touchOnTheListClosesTheKeyboard() {
        AHIMUserId user = login("20015");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, new AHIMCid("ALIDOC", "300015"));
        EditText input = page.getInputView().findViewById(R.id.uikit_default_input_bar_input_editText);
        input.setText("take the");
        input.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) host.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(input, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        View list = ((ObservableTMPullToRefreshListView) ReflectionHelpers.getField(
                page.getChatListComponent(), "listView")).getObservableTMListView();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals("take the", input.getText().toString());
        close(page);
        host.pause().stop().destroy();
    }
}
