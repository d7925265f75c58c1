/*
 * Drives one chat page end to end through the shared helpers of the other chat-page tests: it logs
 * a user in, opens a conversation, sends a message, then picks the reply item from that message's
 * long-press menu. The test checks the quote's text and close button, then sends a second message.
 * That stored message must carry the first message's id in its reply extension, and the list must
 * render it as a reply card. Each asynchronous step is awaited with waitFor before it is asserted.
 */
package com.briretec.imuikit.chatpage;

import static com.briretec.imuikit.chatpage.ChatBottomTipTest.say;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.close;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.last;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.login;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.open;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.presenter;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.row;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.waitFor;
import static com.briretec.imuikit.chatpage.ChatVoiceMessageTest.pressMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.ark.AIMMessage;
import com.briretec.client.uikit.R;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The chat page's own long-press menu (DefaultActionAdapter) on a text message: "reply" quotes the
 * message above the input bar (with room for its close button), and the answer sent next goes out citing it and shows as a reply card.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageMenuTest {

    @Test
    public void replyQuotesTheMessageAndTheAnswerCitesIt() throws Exception {
        // Hands the test application to the global config first, before login and page setup run.
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20024");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, new AHIMCid("ALIDOC", "300024"));
        say(page, "How long should I rest?");
        List<MessageVO> rows = presenter(page).getModel().getRows();
        // Waits until the sent row exists and has been given an id; the menu is pressed on that
        // last row, and its id is later what the answer must cite.
        waitFor(() -> !rows.isEmpty() && rows.get(rows.size() - 1).mId != null);

        // Long-presses the last row and picks the menu item with this label.
        pressMenuItem(page, rows.size() - 1, "回复");
        // The quote lives in the input view, not in the message list, so it is looked up there.
        TextView quoted = page.getInputView().findViewById(R.id.ah_ui_kit_reply_content_text);
        waitFor(() -> quoted.isShown());
        assertEquals("How long should I rest?", quoted.getText().toString());
        // the quote's close button has room to be tapped
        View closeQuote = page.getInputView().findViewById(R.id.ah_ui_kit_reply_close_btn);
        // A positive height means the close button has been laid out with room, not merely
        // attached.
        waitFor(() -> closeQuote.getHeight() > 0);
        // Read only now, after the id was awaited above, because the cite check below compares
        // against this exact id.
        String parent = rows.get(rows.size() - 1).mId;

        say(page, "Two days");
        AIMMessage[] answer = new AIMMessage[1];
        // The one-element array lets the lambda keep the message it read so the assertions after
        // the wait can use it; the wait ends only once that message has an id.
        waitFor(() -> (answer[0] = last(user, "ALIDOC-300024@briretec")) != null && answer[0].mid != null);
        assertEquals("Two days", answer[0].content.textContent.text);
        String cite = answer[0].extension.get("replyCiteMessage");
        // Passing cite as the assertion message shows the extension's actual content on failure; a
        // missing extension also fails.
        assertTrue(cite, cite != null && cite.contains(parent));
        // Sending the answer is expected to have taken the quote off the input bar.
        assertFalse(quoted.isShown());
        // the answer shows in the list as a reply card quoting the message
        waitFor(() -> answer[0].mid.equals(rows.get(rows.size() - 1).mId));
        // The row type expected for the reply card; the two view lookups below rely on that
        // layout.
        assertEquals("1_0#1_0", rows.get(rows.size() - 1).msgType);
        View card = row(page, rows.size() - 1);
        assertEquals("Two days", ((TextView) card.findViewById(R.id.ah_consult_base_reply_reply_text)).getText().toString());
        assertEquals("How long should I rest?", ((TextView) card.findViewById(R.id.ah_consult_common_text_view)).getText().toString());
        // Closes the page first, then walks the host activity through pause, stop and destroy.
        close(page);
        host.pause().stop().destroy();
    }
}
