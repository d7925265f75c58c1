package com.briretec.imuikit.chatpage;

import static com.briretec.imuikit.chatpage.ChatListActionsTest.close;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.login;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.open;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.presenter;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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

/**
 * The tip at the lower right of the chat list: scrolled far up, it offers "back to bottom"; a
 * message arriving then turns it into "new messages"; a tap on it scrolls to the newest message
 * and the tip goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBottomTipTest {

    @Test
    public void newMessageTipLeadsBackToTheBottom() throws Exception {
        AHIMUserId user = login("20017");
        AHIMCid cid = new AHIMCid("ALIDOC", "300017");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, cid);
        for (int i = 0; i < 40; i++) {
            say(page, "m" + i);
        }
        waitFor(() -> presenter(page).getModel().getRows().size() > 40);
        ListView list = ((ObservableTMPullToRefreshListView) ReflectionHelpers.getField(
                page.getChatListComponent(), "listView")).getObservableTMListView();
        TextView tip = page.getInputView().findViewById(R.id.text);

        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, ((View) tip.getParent()).getVisibility());
        assertEquals("回到底部", tip.getText().toString());

        say(page, "a new one");
        ShadowLooper.idleMainLooper();
        assertEquals("有新消息", tip.getText().toString());

        // the finger on the tip puts the window in touch mode (performClick alone does not)
        touchMode(list, true);
        tip.performClick();
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        assertEquals(View.GONE, ((View) tip.getParent()).getVisibility());
        touchMode(list, false);
        close(page);
        host.pause().stop().destroy();
    }

    private static void touchMode(View view, boolean on) {
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callInstanceMethod(view, "getViewRootImpl"), "ensureTouchMode",
                ReflectionHelpers.ClassParameter.from(boolean.class, on));
    }

    /** Text typed into the input bar and sent. */
    static void say(ChatPage page, String text) {
        ((EditText) page.getInputView().findViewById(R.id.uikit_default_input_bar_input_editText)).setText(text);
        page.getInputView().findViewById(R.id.uikit_default_input_bar_input_send).performClick();
    }
}
