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
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgContent;
import com.alibaba.android.ark.AIMMsgContentType;
import com.alibaba.android.ark.AIMMsgVideoContent;
import com.alibaba.android.ark.AIMUserId;
import com.briretec.client.videoplay.activity.SimpleVideoPlayActivity;
import com.briretec.client.uikit.R;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.view.listview.ObservableTMPullToRefreshListView;
import com.briretec.player.core.InitProvider;
import com.taobao.ecoupon.activity.SettingActivityTest;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The chat page's own long-press menu (DefaultActionAdapter) on a text message: "reply" quotes the
 * message above the input bar (with room for its close button), and the answer sent next goes out citing it and shows as a reply card.
 * A reply that quotes a video shows its cover; once the page has the video's address, a tap on the cover opens the player page with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageMenuTest {

    @Test
    public void replyQuotesTheMessageAndTheAnswerCitesIt() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20024");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, new AHIMCid("ALIDOC", "300024"));
        say(page, "How long should I rest?");
        List<MessageVO> rows = presenter(page).getModel().getRows();
        waitFor(() -> !rows.isEmpty() && rows.get(rows.size() - 1).mId != null);

        pressMenuItem(page, rows.size() - 1, "回复");
        TextView quoted = page.getInputView().findViewById(R.id.ah_ui_kit_reply_content_text);
        waitFor(() -> quoted.isShown());
        assertEquals("How long should I rest?", quoted.getText().toString());
        // the quote's close button has room to be tapped
        View closeQuote = page.getInputView().findViewById(R.id.ah_ui_kit_reply_close_btn);
        waitFor(() -> closeQuote.getHeight() > 0);
        String parent = rows.get(rows.size() - 1).mId;

        say(page, "Two days");
        AIMMessage[] answer = new AIMMessage[1];
        waitFor(() -> (answer[0] = last(user, "ALIDOC-300024@briretec")) != null && answer[0].mid != null);
        assertEquals("Two days", answer[0].content.textContent.text);
        String cite = answer[0].extension.get("replyCiteMessage");
        assertTrue(cite, cite != null && cite.contains(parent));
        assertFalse(quoted.isShown());
        // the answer shows in the list as a reply card quoting the message
        waitFor(() -> answer[0].mid.equals(rows.get(rows.size() - 1).mId));
        assertEquals("1_0#1_0", rows.get(rows.size() - 1).msgType);
        View card = row(page, rows.size() - 1);
        assertEquals("Two days", ((TextView) card.findViewById(R.id.ah_consult_base_reply_reply_text)).getText().toString());
        assertEquals("How long should I rest?", ((TextView) card.findViewById(R.id.ah_consult_common_text_view)).getText().toString());
        close(page);
        host.pause().stop().destroy();
    }

    @Test
    public void replyQuotingAVideoPlaysItFromTheCover() throws Exception {
        // as on a device: the player module the start registers (InitProvider), and a wifi connection
        Robolectric.setupContentProvider(InitProvider.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.answers.put("/mtop.briretec.common.im.message.getMediaUrl/1.1", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":["
                + "{\"originOssKey\":\"video-key\",\"url\":\"https://v.example/knee.mp4\"},"
                + "{\"originOssKey\":\"cover-key\",\"url\":\"https://img.example/knee.jpg\"}]}}");
        gateway.start();
        try {
            GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
            AHIMUserId user = login("20027");
            AHIMCid cid = new AHIMCid("ALIDOC", "300027");
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            ChatPage page = open(host.get(), user, cid);
            say(page, "a video");
            AIMMessage[] video = new AIMMessage[1];
            waitFor(() -> (video[0] = last(user, "ALIDOC-300027@briretec")) != null && video[0].mid != null);
            close(page);
            // as the server holds it: a video from the patient, named by its media keys
            video[0].sender = new AIMUserId("30027", "ALIDOC");
            video[0].content = new AIMMsgContent();
            video[0].content.contentType = AIMMsgContentType.CONTENT_TYPE_VIDEO;
            video[0].content.videoContent = new AIMMsgVideoContent();
            video[0].content.videoContent.mediaId = "video-key";
            video[0].content.videoContent.coverMediaId = "cover-key";
            ChatPage videoPage = open(host.get(), user, cid);
            List<MessageVO> rows = presenter(videoPage).getModel().getRows();
            waitFor(() -> !rows.isEmpty() && "4_0".equals(rows.get(rows.size() - 1).msgType));
            pressMenuItem(videoPage, rows.size() - 1, "回复");
            say(videoPage, "Seen it");
            waitFor(() -> "1_0#4_0".equals(rows.get(rows.size() - 1).msgType) && rows.get(rows.size() - 1).mId != null);
            close(videoPage);

            // the chat opened again: the quoted video's address comes from the gateway
            ChatPage replyPage = open(host.get(), user, cid);
            List<MessageVO> replies = presenter(replyPage).getModel().getRows();
            waitFor(() -> !replies.isEmpty() && "1_0#4_0".equals(replies.get(replies.size() - 1).msgType)
                    && row(replyPage, replies.size() - 1).findViewById(R.id.ah_consult_common_img_view_play_icon).getVisibility() == View.VISIBLE);
            // the viewer taps the play icon over the cover, in the row the list shows
            ViewGroup list = ((ObservableTMPullToRefreshListView) ReflectionHelpers.getField(
                    replyPage.getChatListComponent(), "listView")).getObservableTMListView();
            View icon = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(R.id.ah_consult_common_img_view_play_icon);
                icon = v != null && v.isShown() ? v : icon;
            }
            SettingActivityTest.tap(icon);
            Intent intent = shadowOf(host.get()).getNextStartedActivity();
            assertEquals(SimpleVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("https://v.example/knee.mp4", intent.getStringExtra("videoUrl"));
            assertFalse(Robolectric.buildActivity(SimpleVideoPlayActivity.class, intent).setup().get().isFinishing());
            close(replyPage);
            host.pause().stop().destroy();
        } finally {
            gateway.stop();
        }
    }
}
