package com.briretec.imuikit.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgSendStatus;
import com.briretec.client.appinfo.AppInfo2;
import com.briretec.client.uikit.R;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.im.AHIMEngine;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.IMUserManager;
import com.briretec.imkit.listener.ConversationFetchListener;
import com.briretec.imuikit.component.ChatListComponent;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.dx.CustomMgr;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;

/**
 * The chat page as the consult and lights pages open it: text typed into the input bar and sent
 * goes through the logged-in AIM session and shows in the page's message list; a typed web address
 * goes out as a link message with its page's title and shows as a link card. The page's card hooks (CustomMgr) give only
 * the DinamicX engine here, as for a chat without cards.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPageSendTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    static CustomMgr noCards() {
        return (CustomMgr) Proxy.newProxyInstance(CustomMgr.class.getClassLoader(), new Class[]{CustomMgr.class},
                (proxy, method, args) -> method.getName().equals("getDxEngine")
                        ? AlihDinamicXManager.getInstance().getDxEngine("chat-test")
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }

    @Test
    public void typedTextIsSentAndListed() {
        // As the app start does (DianApplicationLike); the page reads its card config from assets.
        AppInfo2.getInstance().init(RuntimeEnvironment.getApplication());
        AHIMUserId user = new AHIMUserId("ALIDOC", "20002", "patient");
        IMUserManager.getInstance().login(user, new HashMap<String, String>(),
                AHIMEngine.EngineType.AHIMEngineTypeDingTalk, new ConversationFetchListener() {
                    @Override
                    public void onFetchSuccess(IMManagerWrapper managerWrapper) {
                    }

                    @Override
                    public void onFetchError(AHIMError error) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        AHIMCid cid = new AHIMCid("ALIDOC", "300001");
        ChatPage page = new ChatPage(activity, cid, 1, user, new HashMap(), noCards());
        activity.setContentView(page.getInputView());
        // The calls the chat activities make from onCreate, onStart and onResume.
        page.onShow();
        page.onHide();
        page.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();

        EditText input = page.getInputView().findViewById(R.id.uikit_default_input_bar_input_editText);
        input.setText("hello");
        page.getInputView().findViewById(R.id.uikit_default_input_bar_input_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<MessageVO> rows = ((ChatListComponent) page.getChatListComponent()).getMessageManager().getModel().getRows();
        // A time tag, then the message.
        assertEquals(2, rows.size());
        MessageVO sent = rows.get(1);
        assertEquals("1_0", sent.msgType);
        assertEquals("hello", sent.copyContent);
        assertNotNull(sent.mId);
        host.pause().stop().destroy();
    }

    @Test
    public void typedLinkIsSentWithItsPageTitle() throws Exception {
        gateway.answers.put("/mtop.briretec.common.im.func.parseUrl/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":"
                + "{\"title\":\"Rest guide\",\"content\":\"After surgery\",\"parseUrl\":\"https://www.example.com/guide\"}}");
        gateway.start();
        AHIMUserId user = ChatListActionsTest.login("20025");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = ChatListActionsTest.open(host.get(), user, new AHIMCid("ALIDOC", "300025"));
        ChatBottomTipTest.say(page, "https://www.example.com/guide");

        // the link is sent as a link message, with the title and summary the gateway reads from its page
        AIMMessage[] sent = new AIMMessage[1];
        ChatListActionsTest.waitFor(() -> (sent[0] = ChatListActionsTest.last(user, "ALIDOC-300025@briretec")) != null
                && sent[0].status == AIMMsgSendStatus.SEND_STATUS_SENT);
        assertTrue(gateway.bodies.get("/mtop.briretec.common.im.func.parseUrl/1.0").contains("\"url\":\"https://www.example.com/guide\""));
        assertEquals("https://www.example.com/guide", sent[0].content.linkContent.url);
        assertEquals("Rest guide", sent[0].content.linkContent.title);
        assertEquals("After surgery", sent[0].content.linkContent.desc);
        // and shows in the list as a link card with that title
        List<MessageVO> rows = ChatListActionsTest.presenter(page).getModel().getRows();
        ChatListActionsTest.waitFor(() -> !rows.isEmpty() && sent[0].mid.equals(rows.get(rows.size() - 1).mId));
        assertEquals("7_0", rows.get(rows.size() - 1).msgType);
        View card = ChatListActionsTest.row(page, rows.size() - 1);
        assertEquals("Rest guide", ((TextView) card.findViewById(R.id.ah_consult_link_card_title)).getText().toString());
        ChatListActionsTest.close(page);
        host.pause().stop().destroy();
    }

    @Test
    public void voiceSwitchTapOffersTheKeyboardInAColourOfItsOwn() {
        AHIMUserId user = ChatListActionsTest.login("20026");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = ChatListActionsTest.open(host.get(), user, new AHIMCid("ALIDOC", "300026"));
        ImageView toggle = page.getInputView().findViewById(R.id.uikit_default_input_bar_input_switch);
        int voice = ((GradientDrawable) toggle.getDrawable()).getColor().getDefaultColor();

        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the bar now holds "hold to speak", and the button that brings the keyboard back looks other than before
        assertEquals(View.VISIBLE, page.getInputView().findViewById(R.id.uikit_default_input_bar_input_radio_textview).getVisibility());
        assertNotEquals(voice, ((GradientDrawable) toggle.getDrawable()).getColor().getDefaultColor());
        ChatListActionsTest.close(page);
        host.pause().stop().destroy();
    }
}
