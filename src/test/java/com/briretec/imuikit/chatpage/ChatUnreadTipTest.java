package com.briretec.imuikit.chatpage;

import static com.briretec.imuikit.chatpage.ChatListActionsTest.close;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.login;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.open;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.presenter;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgContent;
import com.alibaba.android.ark.AIMMsgContentType;
import com.alibaba.android.ark.AIMMsgSendMessage;
import com.alibaba.android.ark.AIMMsgSendMsgListener;
import com.alibaba.android.ark.AIMMsgTextContent;
import com.briretec.im.adapter.ConversationConverter;
import com.briretec.im.adapter.ErrorConverter;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.contract.ComposerView;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

/**
 * The tip at the upper right of the chat list: the conversation's answer names unread messages
 * that mention the user; the tip counts them, and a tap on it moves the list to the first of them
 * and tells the gateway the mentions were read.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatUnreadTipTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void mentionTipLeadsToTheFirstMentionAndMarksItRead() throws Exception {
        AHIMUserId user = login("20021");
        AHIMCid cid = new AHIMCid("ALIDOC", "300021");
        String[] mids = new String[30];
        for (int i = 0; i < mids.length; i++) {
            mids[i] = store(user, cid, "m" + i).mid;
        }
        gateway.answers.put("/mtop.briretec.common.im.conversation.getConversationByCid/1.1", "{\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"cid\":{\"appCid\":\"300021\",\"domain\":\"ALIDOC\"},\"unReadAtMeCount\":\"2\",\"lastUnreadAtMid\":\"" + mids[3] + "\"}}");
        gateway.start();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, cid);
        TextView tip = (TextView) ((ComposerView) ReflectionHelpers.getField(page.getChatListComponent(), "topComponent")).getContentView();
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("2条@我的消息", tip.getText().toString());
        List<MessageVO> rows = presenter(page).getModel().getRows();

        // the list is replaced by the page that starts at the mention: a time tag, then the mentioned message
        // (seen as the adapter is told: the list, at its top, may load the older page in front right after)
        boolean[] jumped = new boolean[1];
        presenter(page).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                jumped[0] |= rows.size() > 2 && "m3".equals(rows.get(1).copyContent) && "m4".equals(rows.get(2).copyContent);
            }
        });
        tip.performClick();
        waitFor(() -> jumped[0]);
        assertEquals(View.GONE, tip.getVisibility());
        String read = "/mtop.briretec.common.im.conversation.readAtMessage/1.0";
        waitFor(() -> gateway.bodies.containsKey(read));
        assertTrue(gateway.bodies.get(read), gateway.bodies.get(read).contains("300021"));
        close(page);
        host.pause().stop().destroy();
    }

    /**
     * The mention is the conversation's newest message, and the tip came while the page was not
     * laid out yet (nothing of the list was on screen): no page follows the mentioned message, so
     * the list shows the newest page, which ends with it.
     */
    @Test
    public void mentionOfTheNewestMessageShowsTheNewestPage() throws Exception {
        AHIMUserId user = login("20026");
        AHIMCid cid = new AHIMCid("ALIDOC", "300026");
        String newest = null;
        for (int i = 0; i < 3; i++) {
            newest = store(user, cid, "n" + i).mid;
        }
        gateway.answers.put("/mtop.briretec.common.im.conversation.getConversationByCid/1.1", "{\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"cid\":{\"appCid\":\"300026\",\"domain\":\"ALIDOC\"},\"unReadAtMeCount\":\"1\",\"lastUnreadAtMid\":\"" + newest + "\"}}");
        gateway.start();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).create();
        ChatPage page = open(host.get(), user, cid);
        TextView tip = (TextView) ((ComposerView) ReflectionHelpers.getField(page.getChatListComponent(), "topComponent")).getContentView();
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        List<MessageVO> rows = presenter(page).getModel().getRows();

        // the newest page comes again, as the adapter is told of it after the tap
        boolean[] shown = new boolean[1];
        presenter(page).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                shown[0] |= !rows.isEmpty() && "n2".equals(rows.get(rows.size() - 1).copyContent);
            }
        });
        tip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> shown[0]);
        assertEquals("n0", rows.get(1).copyContent);
        close(page);
        host.destroy();
    }

    /** A text message of the user in the conversation, as the IM server holds it. */
    private static AIMMessage store(AHIMUserId user, AHIMCid cid, String text) throws InterruptedException {
        AIMMsgSendMessage message = new AIMMsgSendMessage();
        message.cid = ConversationConverter.formatCid(cid);
        message.content = new AIMMsgContent();
        message.content.contentType = AIMMsgContentType.CONTENT_TYPE_TEXT;
        message.content.textContent = new AIMMsgTextContent();
        message.content.textContent.text = text;
        AIMMessage[] sent = new AIMMessage[1];
        AIMEngine.GetAIMEngine().GetIMManager(ErrorConverter.toAIMUserId(user)).GetMsgService().SendMessage(message,
                new AIMMsgSendMsgListener() {
                    public void OnProgress(double progress) { }
                    public void OnSuccess(AIMMessage stored) { sent[0] = stored; }
                    public void OnFailure(AIMError error) { }
                }, new HashMap<>());
        waitFor(() -> sent[0] != null);
        return sent[0];
    }
}
