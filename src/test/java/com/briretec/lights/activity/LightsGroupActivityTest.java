package com.briretec.lights.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import androidx.fragment.app.DialogFragment;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.business.out.UikitFeatureConfigOutData;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.component.ChatListComponent;
import com.briretec.imuikit.message.vo.TextVO;
import com.briretec.imuikit.utils.UikitConfigHelper;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgContent;
import com.alibaba.android.ark.AIMMsgContentType;
import com.alibaba.android.ark.AIMMsgCustomContent;
import com.alibaba.android.ark.AIMMsgSendMessage;
import com.alibaba.android.ark.AIMMsgSendMsgListener;
import com.alibaba.android.ark.AIMMsgTextContent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.IntentRouter;
import com.briretec.client.app.AppContext;
import com.briretec.client.res.R;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.im.adapter.ConversationConverter;
import com.briretec.im.db.AHIMDBUserInfo;
import com.briretec.im.db.AHIMDBUserInfoCache;
import com.briretec.im.adapter.ErrorConverter;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.lights.adapter.UserListAdapter;
import com.briretec.lights.model.LightsConversationInfo;
import com.briretec.lights.view.LightsGroupLiveView;
import com.briretec.lights.view.LightsNotiLiveItemView;
import com.briretec.router.core.service.IRouteService;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * /lights/message opens the group chat for the cid; once the group IM user is logged in and its
 * ticket fetched, the page asks the gateway for the group, and a group the user is in gets its
 * chat view with the user's group nickname, its card events (favourite, welcome card, red packet, thanks, photo, question
 * answer and delete), its message long-press menu, its unread
 * notice and its business card share; its
 * "@" member picker lists the members (a uid a later list leaves out is taken from the members kept
 * on the device) and its search hands a searched member back;
 * a red packet's reply detail lists its fast replies; its spread notice panel lists its notices; its
 * live sessions show in its notice panel
 * (listed, forecast, or the live room for one on now).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LightsGroupActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        // as the app start does: the IM user-info store keeps its table versions in its preferences
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        gateway.start();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
        menuConfig().remove("lights");
        // the group user stays logged in process-wide: later tests log in their own
        LightsUserIMManager.getInstance().logout();
    }

    @Test
    public void routeOpensGroupChatAfterLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        ServiceRegistry.getInstance().register(NavigationService.class, new IntentRouter());
        IRouteService service = (IRouteService) ARouter.getInstance().build("/lights/message").navigation();
        Bundle bundle = new Bundle();
        bundle.putString("cid", "g1");
        assertTrue(service.route(bundle).isSuccess());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LightsGroupActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("conversationId"));

        loginGroupUser();

        ActivityController<LightsGroupActivity> page = Robolectric.buildActivity(LightsGroupActivity.class, started).setup();
        for (long end = System.currentTimeMillis() + 20_000; page.get().chatPage == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(page.get().isFinishing());
        assertEquals("Dr. Wang", page.get().conversationInfo.groupNick);
        ViewGroup content = page.get().findViewById(R.id.page_content_layout);
        assertEquals(1, content.getChildCount());

        // a question card's favourite button: the gateway's "ok" marks the question collected
        AlihDinamicXManager.getInstance().handleCustomEvent("kDXQAFavoriteEvent", new Object[]{"m1", "0"}, null);
        for (long end = System.currentTimeMillis() + 20_000; !"收藏成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // the group's unread notice shows at the top; a tap opens its detail and folds the notice away
        TextView notice = page.get().findViewById(R.id.tv_notice_content);
        assertEquals("Open on Monday", notice.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(notice.isShown());
        notice.performClick();
        assertOpened("/flutter/lights/group_notice_detail", "noticeId=n1");
        assertFalse(notice.isShown());
        // the group's business card is shared through the share page
        page.get().chatPage.callPlugin("BusinessCard.share", new Bundle(), null);
        assertOpened("/flutter/lights/share_select_page", "conversationId=g1", "shareType=groupBusinessCard");
        // the welcome card's "edit nickname" button opens the nickname editor with the user's group nickname
        JSONObject button = new JSONObject();
        button.put("button_type", "5");
        AlihDinamicXManager.getInstance().handleCustomEvent("IMGroupWelcomeNewEditGroupName", new Object[]{"0", button}, null);
        assertOpened("/flutter/lights/group_nickname_edit", "conversationId=g1", "name=Dr. Wang");
        // a tapped red packet card opens the red packet's page in this group
        JSONObject packet = new JSONObject();
        packet.put("redPacketId", "rp9");
        packet.put("redPacketTypeCode", "luck");
        AlihDinamicXManager.getInstance().handleCustomEvent("DXRedPacketClickEventKey",
                new Object[]{"m2", "rp9", new JSONObject(), packet, new JSONObject()}, null);
        assertOpened("/flutter/lights/red_packet_detail", "domain=LIGHTS_NEW", "conversationId=g1", "redPacketId=rp9");
        // a question card's "thanks" button (not thanked yet) thanks the card's message in this group
        AlihDinamicXManager.getInstance().handleCustomEvent("IMGroupThankButtonClickName", new Object[]{"m3", false, "5"}, null);
        String grate = "/mtop.briretec.iflow.lights.message.grate/1.0";
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(grate) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String thanks = gateway.bodies.get(grate);
        assertTrue(thanks, thanks.contains("\\\"store_msg_id\\\":\\\"m3\\\"") && thanks.contains("\\\"conversation_id\\\":\\\"g1\\\""));
        page.pause().stop().destroy();
    }

    /** Signed out and in again, the group user's requests carry the service ticket of the new sign-in. */
    @Test
    public void signInAgainSendsTheNewServiceTicket() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        loginGroupUser();
        LightsUserIMManager.getInstance().logout();
        gateway.answers.put("/mtop.briretec.manager.im.token/1.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":{\"serviceTicket\":\"st-2\",\"userAuth\":\"auth-2\",\"userId\":\"u-2\"}}}");
        ActivityController<LightsGroupActivity> page = openGroup();
        String body = gateway.bodies.get("/mtop.briretec.iflow.lights.group.info/1.0");
        assertTrue(body, body.contains("st=st-2") && body.contains("uid=u-2"));
        page.pause().stop().destroy();
    }

    /** A sign-in whose service ticket could not be fetched leaves the next sign-in its retries of a failed ticket request. */
    @Test
    public void signInAfterATicketFailureRetriesTheTicket() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        String token = "/mtop.briretec.manager.im.token/1.0";
        gateway.answers.put(token, "{\"ret\":[\"FAIL_SYS_SERVICE_FAULT::down\"],\"data\":{}}");
        loginGroupUser();
        LightsUserIMManager.getInstance().logout();
        gateway.bodies.clear();
        AHIMUserId userId = new AHIMUserId("3001");
        userId.setRole("lights");
        userId.domain = "LIGHTS_NEW";
        LightsUserIMManager.getInstance().login(userId, new HashMap());
        waitFor(() -> gateway.bodies.containsKey(token));
        gateway.answers.put(token, "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":{\"serviceTicket\":\"st-3\",\"userAuth\":\"auth-3\",\"userId\":\"u-3\"}}}");
        waitFor(() -> LightsUserIMManager.getInstance().isTicketFinished());
        ActivityController<LightsGroupActivity> page = Robolectric.buildActivity(LightsGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LightsGroupActivity.class).putExtra("conversationId", "g1")).setup();
        waitFor(() -> page.get().chatPage != null);
        String body = gateway.bodies.get("/mtop.briretec.iflow.lights.group.info/1.0");
        assertTrue(body, body.contains("st=st-3"));
        page.pause().stop().destroy();
    }

    /** A group chat left for another before its group loaded takes no card taps of the chat on top. */
    @Test
    public void chatLeftBeforeItLoadedLeavesCardTapsToTheChatOnTop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        ServiceRegistry.getInstance().register(NavigationService.class, new IntentRouter());
        ActivityController<LightsGroupActivity> g1 = Robolectric.buildActivity(LightsGroupActivity.class,
                new Intent(app, LightsGroupActivity.class).putExtra("conversationId", "g1")).setup().pause();
        ActivityController<LightsGroupActivity> g2 = Robolectric.buildActivity(LightsGroupActivity.class,
                new Intent(app, LightsGroupActivity.class).putExtra("conversationId", "g2")).setup();
        g1.stop();
        loginGroupUser();
        waitFor(() -> g1.get().chatPage != null && g2.get().chatPage != null);
        JSONObject button = new JSONObject();
        button.put("button_type", "5");
        AlihDinamicXManager.getInstance().handleCustomEvent("IMGroupWelcomeNewEditGroupName", new Object[]{"0", button}, null);
        assertOpened("/flutter/lights/group_nickname_edit", "conversationId=g2");
        assertNull(shadowOf(app).getNextStartedActivity());
        g2.pause().stop().destroy();
        g1.destroy();
    }

    private static void assertOpened(String... parts) {
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Bundle extras = opened == null ? new Bundle() : opened.getExtras();
        String link = opened == null ? "nothing" : opened.getDataString() + " " + extras.keySet() + extras;
        for (String part : parts) {
            assertTrue(link, link.contains(part));
        }
    }

    /** The "@" member picker lists the group's members and hands the tapped one back. */
    @Test
    public void memberPickerReturnsTheTappedMember() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        loginGroupUser();
        Intent intent = new Intent(app, LightsSelectUserActivity.class).putExtra("conversationId", "g1");
        LightsSelectUserActivity page = Robolectric.buildActivity(LightsSelectUserActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; page.recyclerView.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        UserListAdapter adapter = (UserListAdapter) page.recyclerView.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("重要成员", adapter.getItems().get(0).title);
        // the owner's tag is a picture: its text part is hidden
        shadowOf(Looper.getMainLooper()).idle();
        com.briretec.imuikit.view.UserTagView tag = find(page.recyclerView, com.briretec.imuikit.view.UserTagView.class);
        assertTrue(tag.isShown());
        assertFalse(tag.findViewById(R.id.ah_im_uikit_tag_text).isShown());

        page.onItemClick(null, 0, adapter.getItems().get(0));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("u1", shadowOf(page).getResultIntent().getStringExtra("uid"));
        assertEquals("Dr. Li", shadowOf(page).getResultIntent().getStringExtra("nick_name"));
        assertTrue(page.isFinishing());
    }

    /**
     * "@" typed in the group chat's input opens the member picker for a result; the member it hands
     * back replaces the "@" with "@name ", and the send button sends the text as one mention
     * message and empties the input.
     */
    @Test
    public void typedAtPicksAMemberAndSendsTheMention() throws Exception {
        ActivityController<LightsGroupActivity> page = openGroup();
        LightsGroupActivity chat = page.get();
        android.widget.EditText input = chat.findViewById(R.id.uikit_default_input_bar_input_editText);
        input.getText().append("hi ");
        input.getText().append("@");
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(LightsSelectUserActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals("g1", picker.intent.getStringExtra("conversationId"));

        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("uid", "u1").putExtra("nick_name", "Dr. Li"));
        assertEquals("hi @Dr. Li ", input.getText().toString());

        input.getText().append("please look");
        chat.findViewById(R.id.uikit_default_input_bar_input_send).performClick();
        waitFor(() -> input.length() == 0);
        List<AIMMessage> newest = new ArrayList<>();
        AIMEngine.GetAIMEngine().GetIMManager(ErrorConverter.toAIMUserId(LightsUserIMManager.getInstance().getUserId()))
                .GetMsgService().ListPreviousMsgs(ConversationConverter.formatCid(new AHIMCid("LIGHTS_NEW", "g1")), 0, 20,
                        new com.alibaba.android.ark.AIMMsgListPreviousMsgsListener() {
                            public void OnSuccess(ArrayList<AIMMessage> messages, boolean hasMore) {
                                newest.addAll(messages);
                            }

                            public void OnFailure(ArrayList<ArrayList<AIMMessage>> messages, AIMError error) {
                            }
                        });
        // one message: the mention (custom type 1008) of u1 with the text around it; no plain text copy
        List<AIMMessage> sent = new ArrayList<>();
        for (AIMMessage message : newest) {
            String body = message.content.textContent != null ? message.content.textContent.text
                    : message.content.customContent != null ? new String(message.content.customContent.binaryData) : "";
            if (body.contains("please look")) {
                sent.add(message);
            }
        }
        assertEquals(1, sent.size());
        assertEquals(1008, sent.get(0).content.customContent.type);
        String mention = new String(sent.get(0).content.customContent.binaryData);
        assertTrue(mention, mention.contains("\"appUid\":\"u1\"") && mention.contains("\"text\":\" please look\""));
        page.pause().stop().destroy();
    }

    /** The input bar's "more" of a group without drawer tools opens its empty panel and leaves the messages room. */
    @Test
    public void moreWithoutPluginsLeavesTheMessagesRoom() throws Exception {
        ActivityController<LightsGroupActivity> page = openGroup();
        LightsGroupActivity chat = page.get();
        chat.findViewById(R.id.uikit_default_input_bar_input_more).performClick();
        View panel = chat.findViewById(R.id.ah_im_uikit_bottom_panel_container);
        // the panel shows 200 ms after the tap
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(panel.isShown());
        int messages = chat.findViewById(R.id.chat_list_area).getHeight();
        assertTrue(messages + " px for the messages, " + panel.getHeight() + " px for the panel", messages > 0);
        page.pause().stop().destroy();
    }

    /**
     * The group's plugins show in the quick action bar above the input bar, and a plugin's tag
     * points at it with the bubble's arrow.
     */
    @Test
    public void pluginsShowInTheQuickActionBar() throws Exception {
        gateway.answers.put("/mtop.briretec.iflow.lights.group.info/1.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"status\":\"0\",\"data\":{"
                + "\"conversation_id\":\"g1\",\"conversation_type\":\"2\",\"in_group\":true,\"plugins\":[{\"plugin_id\":\"p1\",\"name\":\"Diary\","
                + "\"type\":\"url\",\"url\":\"https://m.example.com/diary\",\"tag\":\"Try the diary\",\"tag_display_status\":1}]}}}");
        ActivityController<LightsGroupActivity> page = openGroup();
        View bar = page.get().findViewById(R.id.quick_action_area);
        waitFor(() -> findText(bar, "Diary") != null);
        assertTrue(findText(bar, "Diary").isShown());
        View window = page.get().getWindow().getDecorView();
        waitFor(() -> findText(window, "Try the diary") != null);
        // an arrow whose art has no size is drawn as a 1 px dot
        View arrow = window.findViewById(R.id.arrow_prompt_pointer_down);
        assertTrue(arrow.getWidth() + "x" + arrow.getHeight(), arrow.isShown() && arrow.getWidth() > 1 && arrow.getHeight() > 1);
        page.pause().stop().destroy();
    }

    /**
     * The picker keeps the members it listed on the device: when a later list leaves a member's uid
     * out, the member is found there by its ucId and picked with its uid, without asking the gateway.
     */
    @Test
    public void memberPickerTakesAUidLeftOutFromTheMembersListedBefore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        loginGroupUser();
        String list = "/mtop.briretec.iflow.lights.group.user.list/1.0";
        String answer = "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"data\":{\"is_finish\":\"true\",\"members\":[{\"role\":\"0\","
                + "\"user\":{%s\"ucId\":\"c7\",\"nickname\":\"Zhao\",\"image\":\"https://img.example.com/zhao.png\"}}]}}}";
        gateway.answers.put(list, String.format(answer, "\"uid\":\"u7\","));
        Intent intent = new Intent(app, LightsSelectUserActivity.class).putExtra("conversationId", "g7");
        ActivityController<LightsSelectUserActivity> first = Robolectric.buildActivity(LightsSelectUserActivity.class, intent).setup();
        List<AHIMDBUserInfo> kept = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 20_000; kept.isEmpty() && System.currentTimeMillis() < end; ) {
            AHIMDBUserInfoCache.getInstance().queryUserList(Arrays.asList("c7"), "g7", kept::addAll);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        first.pause().stop().destroy();

        gateway.answers.put(list, String.format(answer, ""));
        ActivityController<LightsSelectUserActivity> again = Robolectric.buildActivity(LightsSelectUserActivity.class, intent).setup();
        LightsSelectUserActivity page = again.get();
        for (long end = System.currentTimeMillis() + 20_000; page.recyclerView.getAdapter().getItemCount() < 1 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        UserListAdapter adapter = (UserListAdapter) page.recyclerView.getAdapter();
        assertEquals(1, adapter.getItemCount());
        page.onItemClick(null, 0, adapter.getItems().get(0));
        assertEquals("u7", shadowOf(page).getResultIntent().getStringExtra("uid"));
        assertFalse(gateway.bodies.containsKey("/mtop.briretec.iflow.lights.user.convert/1.0"));
        again.pause().stop().destroy();
    }

    /**
     * The member picker's search box opens the member search; a searched nickname is asked of the
     * gateway, the matching members are listed and the tapped one goes back through the picker.
     */
    @Test
    public void memberSearchHandsTheTappedMatchBackThroughThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        loginGroupUser();
        Intent intent = new Intent(app, LightsSelectUserActivity.class).putExtra("conversationId", "g1");
        ActivityController<LightsSelectUserActivity> picker = Robolectric.buildActivity(LightsSelectUserActivity.class, intent).setup();
        picker.get().findViewById(R.id.ll_search).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(picker.get()).getNextStartedActivityForResult();
        assertEquals(LightsSearchUserActivity.class.getName(), opened.intent.getComponent().getClassName());

        LightsSearchUserActivity search = Robolectric.buildActivity(LightsSearchUserActivity.class, opened.intent).setup().get();
        search.searchEditText.setText("Li");
        search.searchEditText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        for (long end = System.currentTimeMillis() + 20_000; search.recyclerView.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(gateway.bodies.get("/mtop.briretec.iflow.lights.group.user.list/1.0").contains("\\\"nickname\\\":\\\"Li\\\""));
        UserListAdapter adapter = (UserListAdapter) search.recyclerView.getAdapter();
        assertEquals("Dr. Li", adapter.getItems().get(0).getRealNickName());
        search.onItemClick(null, 0, adapter.getItems().get(0));
        assertEquals("u1", shadowOf(search).getResultIntent().getStringExtra("uid"));

        shadowOf(picker.get()).receiveResult(opened.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        assertEquals("u1", shadowOf(picker.get()).getResultIntent().getStringExtra("uid"));
        assertTrue(picker.get().isFinishing());
        picker.pause().stop().destroy();
    }

    /**
     * A fast-reply red packet's "more" (GatherReplyRedPacketProvider) opens the reply detail: the red
     * packet message first, then only the replies marked as fast replies, in a list under the title bar,
     * whose close button ends the page. The page is a sheet over the group: its window lets the group show through.
     */
    @Test
    public void redPacketDetailListsItsFastReplies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        loginGroupUser();
        AHIMCid cid = new AHIMCid("LIGHTS_NEW", "g1");
        // the red packet message as the group's IM server holds it
        AIMMessage redPacket = storeInGroup("Red packet for thanks");

        Intent intent = new Intent(app, ReplyRedPacketDetailActivity.class).putExtra("conversationId", "g1")
                .putExtra("redPacketMessageId", redPacket.mid).putExtra("redPacketId", "rp1")
                .putExtra("lightsConversationInfo", JSON.toJSONString(new LightsConversationInfo(cid, 2)));
        ActivityController<ReplyRedPacketDetailActivity> page = Robolectric.buildActivity(ReplyRedPacketDetailActivity.class, intent).setup();
        assertTrue(page.get().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        ListView list = find(page.get().getWindow().getDecorView(), ListView.class);
        List<String> texts = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 20_000; texts.size() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            texts.clear();
            ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            for (int row = 0; row < rows.getCount(); row++) {
                if (((MessageVO) rows.getItem(row)).copyContent != null) {
                    texts.add(((MessageVO) rows.getItem(row)).copyContent);
                }
            }
        }
        // the reply without the fast-reply mark is left out
        assertEquals(Arrays.asList("Red packet for thanks", "Thank you, doctor"), texts);
        // the title bar leaves the list its room, and its close button can be tapped
        assertTrue(list.getHeight() > 0);
        View close = page.get().findViewById(R.id.left_back_down);
        assertTrue(close.getHeight() > 0);
        // the page slides out before it ends
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        close.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    /**
     * The group's upcoming live sessions are listed in its notice panel, and one to be announced
     * (toast, unread) also pops up as the forecast; its reserve button opens the session's preview
     * and marks it read.
     */
    @Test
    public void upcomingLiveIsListedAndForecast() throws Exception {
        gateway.answers.put("/mtop.briretec.iflow.lights.group.info/1.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"status\":\"0\",\"data\":{"
                + "\"conversation_id\":\"g1\",\"conversation_type\":\"2\",\"in_group\":true,\"plugins\":[],\"group_dynamics\":{\"lives\":["
                + "{\"live_id\":\"L1\",\"live_status\":\"PUBLISHED\",\"theme\":\"Heart health talk\",\"start_time\":\"1700000000000\","
                + "\"doctor_name\":\"Dr. Li\",\"depart_name\":\"Cardiology\",\"toast\":true}]}}}}");
        RouterInitializer.registerRouters();
        ServiceRegistry.getInstance().register(NavigationService.class, new IntentRouter());
        ActivityController<LightsGroupActivity> page = openGroup();
        View window = page.get().getWindow().getDecorView();
        waitFor(() -> window.findViewById(R.id.live_info_container) != null);
        LightsNotiLiveItemView row = (LightsNotiLiveItemView) ((ViewGroup) window.findViewById(R.id.live_info_container)).getChildAt(0);
        assertEquals("Heart health talk", ((TextView) row.findViewById(R.id.live_title)).getText().toString());
        // the forecast pops up after its short delay and comes before the list in the panel
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        LightsNotiLiveItemView forecast = find(window, LightsNotiLiveItemView.class);
        assertTrue(forecast != row && forecast.isShown());
        assertEquals("Heart health talk", ((TextView) forecast.findViewById(R.id.live_title)).getText().toString());

        forecast.findViewById(R.id.live_reserve_button).performClick();
        assertOpened("/live_consult_route/preview", "liveId=L1");
        String read = "/mtop.briretec.iflow.lights.live.read/1.0";
        waitFor(() -> gateway.bodies.containsKey(read));
        assertTrue(gateway.bodies.get(read), gateway.bodies.get(read).contains("L1"));
        page.pause().stop().destroy();
    }

    /** A live session on now opens as the group's live room, which plays it in its window. */
    @Test
    public void liveOnNowShowsTheLiveRoom() throws Exception {
        gateway.answers.put("/mtop.briretec.iflow.lights.group.info/1.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"status\":\"0\",\"data\":{"
                + "\"conversation_id\":\"g1\",\"conversation_type\":\"2\",\"in_group\":true,\"plugins\":[],\"group_dynamics\":{\"lives\":["
                + "{\"live_id\":\"L2\",\"room_id\":\"R2\",\"live_status\":\"LIVING\",\"theme\":\"Ask the cardiologist\",\"start_time\":\"1700000000000\","
                + "\"doctor_name\":\"Dr. Li\",\"depart_name\":\"Cardiology\"}]}}}}");
        // as on a device: the player module the start registers, and a wifi connection
        Robolectric.setupContentProvider(com.briretec.player.core.InitProvider.class);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ActivityController<LightsGroupActivity> page = openGroup();
        View window = page.get().getWindow().getDecorView();
        waitFor(() -> find(window, LightsGroupLiveView.class) != null);
        LightsGroupLiveView room = find(window, LightsGroupLiveView.class);
        assertTrue(room.isShown());
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.live_room_box_live_container)).getChildCount());
        page.pause().stop().destroy();
    }

    /** The ask-question option of the input bar is hidden when the page opens and in voice input; back to the keyboard, it shows. */
    @Test
    public void askQuestionOptionShowsWithTheKeyboardOnly() throws Exception {
        ActivityController<LightsGroupActivity> page = openGroup();
        View ask = page.get().findViewById(R.id.ah_im_lights_ask_question_checkbox);
        View voiceOrKeyboard = page.get().findViewById(R.id.uikit_default_input_bar_input_switch);
        assertFalse(ask.isShown());
        voiceOrKeyboard.performClick();
        assertFalse(ask.isShown());
        voiceOrKeyboard.performClick();
        assertTrue(ask.isShown());
        page.pause().stop().destroy();
    }

    /** The notice panel and its background show only while the panel is spread: the notice toggle spreads it, a tap on the background folds it. */
    @Test
    public void noticeBackgroundShowsOnlyWhileThePanelIsSpread() throws Exception {
        ActivityController<LightsGroupActivity> page = openGroup();
        View background = page.get().findViewById(R.id.chat_list_bg);
        View notices = page.get().findViewById(R.id.rv_dynamic_content);
        assertFalse(background.isShown());
        assertFalse(notices.isShown());
        // the title bar's back, more and notice entry have room to be tapped
        for (int id : new int[]{R.id.iv_left_back, R.id.ah_lights_top_navigator_right_more, R.id.ll_show_group_notice}) {
            assertTrue(page.get().findViewById(id).getHeight() > 0);
        }
        page.get().findViewById(R.id.ll_show_group_notice).performClick();
        assertTrue(background.isShown() && notices.isShown());
        background.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(background.isShown() || notices.isShown());
        page.pause().stop().destroy();
    }

    /**
     * The group page leaves its chat room below the title bar, and the spread notice panel lists the
     * notices with their title and text, the members a notice names (by their ids) shown by nickname.
     */
    @Test
    public void spreadNoticePanelListsTheNotices() throws Exception {
        gateway.answers.put("/mtop.briretec.iflow.lights.group.info/1.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"status\":\"0\",\"data\":{"
                + "\"conversation_id\":\"g1\",\"conversation_type\":\"2\",\"in_group\":true,\"plugins\":[],\"group_dynamics\":{\"notices\":[{\"id\":\"n1\","
                + "\"title\":\"Clinic hours\",\"content\":\"Open on Monday, ask #{at:2206712345} or #{at:2206799999}\",\"notice_at_users\":["
                + "{\"id\":\"2206712345\",\"nickname\":\"Dr. Lin\"},{\"id\":\"2206799999\",\"nickname\":\"Dr. Wang\"}]}]}}}}");
        ActivityController<LightsGroupActivity> page = openGroup();
        page.get().findViewById(R.id.ll_show_group_notice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) ((ViewGroup) page.get().findViewById(R.id.rv_dynamic_content)).getChildAt(0);
        assertEquals("Clinic hours", ((TextView) row.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("Open on Monday, ask @Dr. Lin  or @Dr. Wang", ((TextView) row.findViewById(R.id.tv_notice_content)).getText().toString());
        page.pause().stop().destroy();
    }

    /**
     * The minute's refresh that brings a new unread activity puts it in place of the shown notice;
     * a tap then opens that activity and marks it read, not the notice shown before.
     */
    @Test
    public void refreshedTopNoticeTapOpensTheItemNowShown() throws Exception {
        RouterInitializer.registerRouters();
        ServiceRegistry.getInstance().register(NavigationService.class, new IntentRouter());
        ActivityController<LightsGroupActivity> page = openGroup();
        TextView notice = page.get().findViewById(R.id.tv_notice_content);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Open on Monday", notice.getText().toString());
        gateway.answers.put("/mtop.briretec.iflow.lights.group.info/1.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"status\":\"0\",\"data\":{"
                + "\"conversation_id\":\"g1\",\"conversation_name\":\"Heart care group\",\"in_group\":true,\"plugins\":[],\"group_dynamics\":{"
                + "\"activities\":[{\"item_id\":\"a1\",\"content\":\"Lab day on Friday\",\"publish_time\":1700000000000}],"
                + "\"notices\":[{\"id\":\"n1\",\"title\":\"Clinic hours\",\"content\":\"Open on Monday\",\"publish_time\":1800000000000}]}}}}");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        waitFor(() -> "Lab day on Friday".equals(notice.getText().toString()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        notice.performClick();
        assertOpened("/flutter/lights/activity_detail", "itemId=a1");
        assertTrue(page.get().conversationInfo.contentList.get(0).getIsRead());
        assertFalse(page.get().conversationInfo.contentList.get(1).getIsRead());
        page.pause().stop().destroy();
    }

    /** A photo card in the group (the group's card engine): a tap opens the picture viewer at the tapped picture. */
    @Test
    public void photoCardTapOpensTheViewerAtThePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.briretec.dinamicX.TestCards.startDx(app);
        ActivityController<LightsGroupActivity> page = openGroup();
        JSONObject data = JSON.parseObject("{\"images\":[{\"url\":\"https://img.example/a.png\"},{\"url\":\"https://img.example/b.png\"}]}");
        com.briretec.dinamicX.TestCards.render(page.get(), AlihDinamicXManager.getInstance().getDxEngine("LightsGroupActivity"),
                "group_photo_card", data).getChildAt(0).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(com.taobao.ecoupon.gallery.JKGalleryActivity.class.getName(), viewer.getComponent().getClassName());
        org.junit.Assert.assertArrayEquals(new String[]{"https://img.example/a.png", "https://img.example/b.png"},
                viewer.getStringArrayExtra("selvodor_pic_urls"));
        assertEquals(1, viewer.getIntExtra("selvodor_pic_pos", 0));
        page.pause().stop().destroy();
    }

    /**
     * The group's service card (group info's service_card) pops up on the first load as the card
     * template the card launch task lists (scene imGroupServiceRecommendWindow); its button opens the card's link.
     */
    @Test
    public void serviceCardPopsUpAndItsButtonOpensTheLink() throws Exception {
        String url = getClass().getResource("/dinamicx/group_service_card.json").toURI().toString();
        gateway.answers.put("/mtop.briretec.mobile.app.card.getSceneTemplateList/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[{"
                + "\"sceneType\":\"imGroupServiceRecommendWindow\",\"templateList\":[{\"name\":\"ah_group_service_recommend_card\",\"version\":\"1\",\"url\":\"" + url + "\"}]}]}}");
        gateway.answers.put("/mtop.briretec.iflow.lights.group.info/1.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"status\":\"0\",\"data\":{"
                + "\"conversation_id\":\"g1\",\"conversation_type\":\"2\",\"in_group\":true,\"convr_nickname\":\"Dr. Wang\",\"plugins\":[],\"service_card\":{\"service_card_items\":["
                + "{\"service_id\":\"s1\",\"service_card_name\":\"Heart check\",\"button_name\":\"Book\",\"button_action\":\"JUMP_URL\",\"jump_url\":\"https://m.example.com/heart\"}]}}}}");
        com.taobao.android.dinamicx.template.download.DXTemplateItem item = new com.taobao.android.dinamicx.template.download.DXTemplateItem();
        item.name = "ah_group_service_recommend_card";
        item.version = 1;
        com.briretec.dinamicX.TestCards.startDx(RuntimeEnvironment.getApplication());
        waitFor(() -> com.briretec.lights.cardevent.DxTemplateRegistry.findTemplate(item.name) != null
                && AlihDinamicXManager.getInstance().getCommonDxEngine().fetchTemplate(item) != null);
        try {
            ActivityController<LightsGroupActivity> page = openGroup();
            waitFor(() -> page.get().getSupportFragmentManager().findFragmentByTag("ServiceRecommendCard") != null);
            View card = ((DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("ServiceRecommendCard")).getView();
            assertTrue(findText(card, "Heart check").isShown());
            findText(card, "Book").performClick();
            assertOpened("https://m.example.com/heart");
            page.pause().stop().destroy();
        } finally {
            com.briretec.lights.cardevent.DxTemplateRegistry.setTemplates(null);
            com.briretec.lights.dialog.ServiceRecommendCard.shownCardKeys.clear();
        }
    }

    /**
     * A group where the user has no group nickname yet, whose info opens the nickname guide: the
     * nickname dialog asks for one under its title, its confirm button sends the typed nickname for
     * this group, a refused answer keeps the dialog open and an "ok" closes it.
     */
    @Test
    public void nickGuideSendsTheTypedGroupNickname() throws Exception {
        gateway.answers.put("/mtop.briretec.iflow.lights.group.info/1.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"status\":\"0\",\"data\":{"
                + "\"conversation_id\":\"g1\",\"conversation_type\":\"2\",\"in_group\":true,\"plugins\":[],"
                + "\"nickname_guide\":{\"is_open\":1,\"show_times\":3,\"guide_text\":\"Let the group know you\"}}}}");
        try {
            ActivityController<LightsGroupActivity> page = openGroup();
            waitFor(() -> page.get().getSupportFragmentManager().findFragmentByTag("EditGroupNickDialog") != null);
            shadowOf(Looper.getMainLooper()).idle();
            View dialog = ((DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("EditGroupNickDialog")).getView();
            assertTrue(findText(dialog, "Let the group know you").isShown());
            assertEquals("修改群昵称", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            TextView confirm = dialog.findViewById(R.id.tv_confirm);
            assertEquals("确定", confirm.getText().toString());

            ((android.widget.EditText) dialog.findViewById(R.id.et_nick)).setText("Dr Zhang");
            String update = "/mtop.briretec.iflow.lights.group.nick.update/1.0";
            gateway.answers.put(update, "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"message\":\"busy\"}}");
            confirm.performClick();
            waitFor(() -> "修改群昵称失败".equals(ShadowToast.getTextOfLatestToast()));
            String sent = gateway.bodies.get(update);
            assertTrue(sent, sent.contains("\\\"convr_nickname\\\":\\\"Dr Zhang\\\"") && sent.contains("\\\"conversation_id\\\":\\\"g1\\\""));
            assertTrue(dialog.isShown());

            gateway.answers.put(update, "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"message\":\"ok\"}}");
            confirm.performClick();
            waitFor(() -> "修改群昵称成功".equals(ShadowToast.getTextOfLatestToast()));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(page.get().getSupportFragmentManager().findFragmentByTag("EditGroupNickDialog"));
            page.pause().stop().destroy();
        } finally {
            com.briretec.lights.dialog.EditGroupNickDialog.shownKeys.clear();
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A question card's "delete" (kDXQADeleteEvent) asks first; confirmed, the question is deleted
     * at the gateway and the page closes. Its "answer" (IMGroupQuestionCardAnswer) quotes the stored
     * question above the input.
     */
    @Test
    public void questionCardAnswerQuotesAndDeleteRemovesTheQuestion() throws Exception {
        ActivityController<LightsGroupActivity> page = openGroup();
        // a question card's message: custom content of the question type
        AIMMsgContent content = new AIMMsgContent();
        content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
        content.customContent = new AIMMsgCustomContent();
        content.customContent.type = 1010;
        content.customContent.binaryData = "{\"text\":\"How long should I rest?\"}".getBytes();
        AIMMessage question = storeInGroup(content);

        AlihDinamicXManager.getInstance().handleCustomEvent("IMGroupQuestionCardAnswer", new Object[]{question.mid}, null);
        waitFor(() -> {
            TextView quoted = page.get().findViewById(R.id.ah_ui_kit_reply_content_text);
            return quoted != null && quoted.isShown() && quoted.getText().toString().startsWith("How long should I rest?");
        });

        AlihDinamicXManager.getInstance().handleCustomEvent("kDXQADeleteEvent", new Object[]{question.mid}, null);
        confirmButton(page.get(), "删除后该问题").performClick();
        waitFor(() -> page.get().isFinishing());
        String deleted = gateway.bodies.get("/mtop.briretec.iflow.lights.question.delete/1.0");
        assertTrue(deleted, deleted.contains("\\\"store_msg_id\\\":\\\"" + question.mid + "\\\"")
                && deleted.contains("\\\"conversation_id\\\":\\\"g1\\\"") && deleted.contains("\\\"conversation_type\\\":2"));
        page.pause().stop().destroy();
    }

    /**
     * A shared video in the group, a card the lights config's message cards name: its title and
     * author show in the card that carries the tap.
     */
    @Test
    public void videoShareCardShowsInTheCardThatTakesTheTap() throws Exception {
        menuConfig().put("lights", UikitFeatureConfigOutData.putResultToMap(JSON.parseArray("[{\"message_cards_config\":{\"config_type\":\"lights\","
                + "\"data\":{\"Android\":[{\"typeKey\":\"101_2000\",\"converterFullClassName\":\"com.briretec.lights.convert.VideoShareConverter\"}]}}}]")).get("lights"));
        ActivityController<LightsGroupActivity> page = openGroup();
        AIMMsgContent content = new AIMMsgContent();
        content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
        content.customContent = new AIMMsgCustomContent();
        content.customContent.type = 2000;
        content.customContent.binaryData = ("{\"title\":\"Walking after surgery\",\"jumpUrl\":\"https://m.example.com/video/7\","
                + "\"images\":[{\"pic\":\"https://img.example/v.png\",\"width\":342,\"height\":200}],\"sourceInfo\":{\"name\":\"Dr. Li\"}}").getBytes();
        storeInGroup(content);
        waitFor(() -> findText(page.get().getWindow().getDecorView(), "Walking after surgery") != null);
        View card = (View) findText(page.get().getWindow().getDecorView(), "Walking after surgery").getParent();
        assertEquals(R.id.ah_lights_video_share_card_layout, card.getId());
        assertTrue(findText(card, "Dr. Li").isShown());
        assertTrue(card.hasOnClickListeners());
        page.pause().stop().destroy();
    }

    /** The group's long-press menu items for the user's own message: copy, reply, ask as question, recall. */
    @Test
    public void ownMessageMenuCopiesQuotesAsksAndRecalls() throws Exception {
        ActivityController<LightsGroupActivity> page = openGroup();
        menuConfig().put("lights", UikitFeatureConfigOutData.putResultToMap(JSON.parseArray(MENU_CONFIG)).get("lights"));
        AIMMessage stored = storeInGroup("Rest for two days");
        MessageVO message = ownText(stored);

        pressMenuItem(page.get(), message, "Copy");
        ClipboardManager clipboard = (ClipboardManager) page.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Rest for two days", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pressMenuItem(page.get(), message, "Reply");
        waitFor(() -> {
            TextView quoted = page.get().findViewById(R.id.ah_ui_kit_reply_content_text);
            return quoted != null && quoted.isShown() && "Rest for two days".contentEquals(quoted.getText());
        });

        pressMenuItem(page.get(), message, "Ask");
        String ask = "/mtop.briretec.iflow.lights.question.ask/1.0";
        waitFor(() -> gateway.bodies.containsKey(ask));
        assertTrue(gateway.bodies.get(ask), gateway.bodies.get(ask).contains("\\\"content\\\":\\\"Rest for two days\\\"")
                && gateway.bodies.get(ask).contains("\\\"conversation_id\\\":\\\"g1\\\""));

        pressMenuItem(page.get(), message, "Recall");
        waitFor(() -> "撤回成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gateway.bodies.get("/mtop.briretec.common.im.message.recallMessage/1.0").contains(stored.mid));
        page.pause().stop().destroy();
    }

    /** A recall the gateway cannot take is reported as failed, with the gateway's message. */
    @Test
    public void refusedRecallIsReportedAsFailed() throws Exception {
        ActivityController<LightsGroupActivity> page = openGroup();
        menuConfig().put("lights", UikitFeatureConfigOutData.putResultToMap(JSON.parseArray(MENU_CONFIG)).get("lights"));
        AIMMessage stored = storeInGroup("Rest for two days");
        MessageVO message = ownText(stored);

        gateway.stop();
        pressMenuItem(page.get(), message, "Recall");
        waitFor(() -> "撤回失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("撤回失败：网络不可用"));
        page.pause().stop().destroy();
    }

    /** The group's long-press menu items for another member's message: favourite, thank, remove, mute. */
    @Test
    public void othersMessageMenuFavouritesThanksRemovesAndMutes() throws Exception {
        ActivityController<LightsGroupActivity> page = openGroup();
        menuConfig().put("lights", UikitFeatureConfigOutData.putResultToMap(JSON.parseArray(MENU_CONFIG)).get("lights"));
        MessageVO message = new MessageVO();
        message.mId = "m7";
        message.msgType = "1_0";
        message.content = new TextVO("Thanks, everyone");
        message.uid = new AHIMUserId("3002");
        message.userInfo = new MessageUserInfo();
        message.userInfo.uid = "3002";
        message.isRemoteMsg = true;
        message.messageTag = "t7";

        pressMenuItem(page.get(), message, "Favourite");
        waitFor(() -> message.isCollected);
        String collect = gateway.bodies.get("/mtop.briretec.iflow.lights.message.collect/1.0");
        assertTrue(collect, collect.contains("\\\"target_id\\\":\\\"m7\\\"") && collect.contains("\\\"tag\\\":\\\"t7\\\""));

        pressMenuItem(page.get(), message, "Thank");
        String grate = "/mtop.briretec.iflow.lights.message.grate/1.0";
        waitFor(() -> gateway.bodies.containsKey(grate));
        assertTrue(gateway.bodies.get(grate).contains("\\\"store_msg_id\\\":\\\"m7\\\""));

        pressMenuItem(page.get(), message, "Remove");
        confirmButton(page.get(), "移除群后不可恢复").performClick();
        String expel = "/mtop.briretec.iflow.lights.user.expel/1.0";
        waitFor(() -> gateway.bodies.containsKey(expel));
        assertTrue(gateway.bodies.get(expel), gateway.bodies.get(expel).contains("\\\"user_id\\\":\\\"3002\\\""));

        pressMenuItem(page.get(), message, "Mute");
        confirmButton(page.get(), "禁言后该用户").performClick();
        String mute = "/mtop.briretec.iflow.lights.user.mute/1.0";
        waitFor(() -> gateway.bodies.containsKey(mute));
        assertTrue(gateway.bodies.get(mute), gateway.bodies.get(mute).contains("3002") && gateway.bodies.get(mute).contains("\\\"is_mute\\\":1"));
        page.pause().stop().destroy();
    }

    /** Muting another member, called off: the confirm dialog's buttons are worded, and its cancel sends nothing. */
    @Test
    public void muteCalledOffSendsNothing() throws Exception {
        ActivityController<LightsGroupActivity> page = openGroup();
        menuConfig().put("lights", UikitFeatureConfigOutData.putResultToMap(JSON.parseArray(MENU_CONFIG)).get("lights"));
        MessageVO message = new MessageVO();
        message.mId = "m7";
        message.msgType = "1_0";
        message.content = new TextVO("Thanks, everyone");
        message.uid = new AHIMUserId("3002");
        message.userInfo = new MessageUserInfo();
        message.userInfo.uid = "3002";
        message.isRemoteMsg = true;

        pressMenuItem(page.get(), message, "Mute");
        View dialog = (View) confirmButton(page.get(), "禁言后该用户").getParent();
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("CommonBottomConfirmDialog"));
        assertFalse(gateway.bodies.containsKey("/mtop.briretec.iflow.lights.user.mute/1.0"));
        page.pause().stop().destroy();
    }

    /**
     * The card evaluators the group registers: a red packet's button text (a directed packet the
     * user received, a lucky packet all taken), its exposure status, whether the user is among a
     * directed packet's receivers, and a repeated string.
     */
    /**
     * A red packet directed to the user (a card tap with the packet not yet opened): the gateway's
     * status "unreceived" opens the claim dialog, which names whom the packet is for instead of its
     * publisher.
     */
    @Test
    public void directedRedPacketOpensTheClaimDialogForTheUser() throws Exception {
        ActivityController<LightsGroupActivity> page = openGroup();
        AlihDinamicXManager.getInstance().handleCustomEvent("DXRedPacketClickEventKey", new Object[]{"m5", "0",
                JSON.parseObject("{\"messageId\":\"m5\"}"), JSON.parseObject("{\"redPacketTypeCode\":\"direction\",\"redPacketId\":\"0\"}"),
                JSON.parseObject("{\"isCurrentUserDirection\":true}")}, null);
        waitFor(() -> page.get().getSupportFragmentManager().findFragmentByTag("RedPacketFragment") != null);
        View dialog = ((DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("RedPacketFragment")).getDialog().getWindow().getDecorView();
        assertTrue(((TextView) dialog.findViewById(R.id.receiver_nick_label)).getText().toString().endsWith("专享"));
        assertTrue(dialog.findViewById(R.id.receiver_nick_label).isShown());
        assertFalse(dialog.findViewById(R.id.tv_red_packet_publisher_name).isShown());
        page.pause().stop().destroy();
    }

    @Test
    public void redPacketCardEvaluators() throws Exception {
        ActivityController<LightsGroupActivity> page = openGroup();
        AlihDinamicXManager dx = AlihDinamicXManager.getInstance();
        JSONObject directed = JSON.parseObject("{\"redPacketTypeCode\":\"direction\",\"redPacketSingleAmount\":5,"
                + "\"receiver\":[{\"appUid\":\"3002\"},{\"appUid\":\"3001\"}]}");
        assertEquals("已领取", dx.handleEvaluator("getRedPacketText",
                new Object[]{directed, JSON.parseObject("{\"REDPACKET_RECEIVED\":\"1\"}")}));
        assertEquals("红包5.00元", dx.handleEvaluator("getRedPacketText", new Object[]{directed, null}));
        assertEquals("已领完", dx.handleEvaluator("getRedPacketText", new Object[]{
                JSON.parseObject("{\"redPacketTypeCode\":\"luck\"}"), JSON.parseObject("{\"REDPACKET_FINISHED\":\"1\"}")}));
        assertEquals("已点击已领完", dx.handleEvaluator("DXRedPacketExposureKey",
                new Object[]{JSON.parseObject("{\"REDPACKET_CLICKED\":\"1\",\"REDPACKET_FINISHED\":\"1\"}")}));
        assertEquals(true, dx.handleEvaluator("isDirectionRedPacketReceiver", new Object[]{directed.getJSONArray("receiver")}));
        assertEquals("ababab", dx.handleEvaluator("getRepeatString", new Object[]{"ab", "3"}));
        page.pause().stop().destroy();
    }

    /** The group's long-press menu config ("longclick_config" of the lights IM config). */
    private static final String MENU_CONFIG = "[{\"longclick_config\":{\"config_type\":\"lights\",\"data\":{\"menus\":["
            + "{\"actionName\":\"copy\",\"title\":\"Copy\"},{\"actionName\":\"reply\",\"title\":\"Reply\"},"
            + "{\"actionName\":\"recall\",\"title\":\"Recall\"},{\"actionName\":\"becomeQuestion\",\"title\":\"Ask\"},"
            + "{\"actionName\":\"favorite\",\"title\":\"Favourite\"},{\"actionName\":\"thank\",\"title\":\"Thank\"},"
            + "{\"actionName\":\"kickout\",\"title\":\"Remove\"},{\"actionName\":\"banwords\",\"title\":\"Mute\"}],"
            + "\"configItemMap\":{\"default\":{\"sender\":[\"copy\",\"reply\",\"recall\",\"becomeQuestion\"],"
            + "\"receiver\":[\"favorite\",\"thank\",\"kickout\",\"banwords\"]}}}}}]";

    /**
     * The IM config's local sections by business (UikitConfigHelper.configCache): the lights section,
     * which no asset of this build holds, is put there for a test and removed after it.
     */
    @SuppressWarnings("unchecked")
    private static java.util.Map<String, Object> menuConfig() throws Exception {
        java.lang.reflect.Field cache = UikitConfigHelper.class.getDeclaredField("configCache");
        cache.setAccessible(true);
        return (java.util.Map<String, Object>) cache.get(UikitConfigHelper.getInstance());
    }

    /** Stores a text message of the logged-in group user in group g1, as the group's IM server holds it. */
    private static AIMMessage storeInGroup(String text) throws InterruptedException {
        AIMMsgContent content = new AIMMsgContent();
        content.contentType = AIMMsgContentType.CONTENT_TYPE_TEXT;
        content.textContent = new AIMMsgTextContent();
        content.textContent.text = text;
        return storeInGroup(content);
    }

    private static AIMMessage storeInGroup(AIMMsgContent content) throws InterruptedException {
        AIMMsgSendMessage message = new AIMMsgSendMessage();
        message.cid = ConversationConverter.formatCid(new AHIMCid("LIGHTS_NEW", "g1"));
        message.content = content;
        AIMMessage[] sent = new AIMMessage[1];
        AIMEngine.GetAIMEngine().GetIMManager(ErrorConverter.toAIMUserId(LightsUserIMManager.getInstance().getUserId()))
                .GetMsgService().SendMessage(message, new AIMMsgSendMsgListener() {
                    public void OnProgress(double progress) { }
                    public void OnSuccess(AIMMessage stored) { sent[0] = stored; }
                    public void OnFailure(AIMError error) { }
                }, new HashMap<>());
        for (long end = System.currentTimeMillis() + 20_000; sent[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return sent[0];
    }

    /** Opens the group chat of g1 for the logged-in group user; waits for its chat view. */
    private static ActivityController<LightsGroupActivity> openGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        loginGroupUser();
        Intent intent = new Intent(app, LightsGroupActivity.class).putExtra("conversationId", "g1");
        ActivityController<LightsGroupActivity> page = Robolectric.buildActivity(LightsGroupActivity.class, intent).setup();
        waitFor(() -> page.get().chatPage != null);
        return page;
    }

    /** Runs the main looper until done; fails when it never is. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("waited in vain", done.getAsBoolean());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A message of the group's owner (group role "1" in its sender info) gets the owner tag beside the name. */
    @Test
    public void ownersMessageGetsTheOwnerTag() throws Exception {
        ActivityController<LightsGroupActivity> page = openGroup();
        // the sender info as the chat list reads it from a message's "userInfo" extension
        MessageUserInfo sender = JSON.parseObject("{\"nickname\":\"Dr. Li\",\"uid\":\"3002\",\"group_role\":\"1\"}", MessageUserInfo.class);
        java.util.List<com.briretec.imuikit.model.UserTag> tags = ((ChatPage) page.get().chatPage).getInputController()
                .getUserTagProvider().getUserTags(new MessageVO(), sender);
        assertNotNull(tags);
        assertEquals("群主", tags.get(0).text);
        page.pause().stop().destroy();
    }

    /** A message others thanked shows the thanks under it, with its icon and count. */
    @Test
    public void thankedMessageShowsItsThanksIcon() throws Exception {
        ActivityController<LightsGroupActivity> page = openGroup();
        MessageVO message = new MessageVO();
        message.replyEmoji = JSON.parseArray("[{\"emojiType\":\"LIKE\",\"count\":2}]", com.briretec.imuikit.model.MessageEmojiInfo.class);
        // as the chat list's message rows ask the group for it
        ChatContext chat = ((ChatPage) page.get().chatPage).getInputController();
        View thanks = chat.getCustomMgr().getMessageCardReplyEmojiView(chat, message);
        assertNotNull(findText(thanks, "2"));
        assertTrue(((android.widget.ImageView) thanks.findViewById(R.id.reply_img)).getDrawable().getIntrinsicHeight() > 0);
        page.pause().stop().destroy();
    }

    /** Long-presses the message (the chat list's menu) and taps the menu item with the title. */
    private static void pressMenuItem(LightsGroupActivity page, MessageVO message, String title) throws Exception {
        ChatPage chat = (ChatPage) page.chatPage;
        ((ChatListComponent) chat.getChatListComponent()).showMessageMenu(message, page.findViewById(R.id.page_content_layout));
        // the menu's grid, given room to lay out its items (the test window gives it none)
        androidx.recyclerview.widget.RecyclerView menu = find(chat.getLongClickDialogContainer(), androidx.recyclerview.widget.RecyclerView.class);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1000, 1000);
        View item = findText(chat.getLongClickDialogContainer(), title);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The confirm dialog's "confirm" (CommonBottomConfirmDialog), once it shows the text. */
    private static View confirmButton(LightsGroupActivity page, String text) throws Exception {
        waitFor(() -> {
            DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CommonBottomConfirmDialog");
            return dialog != null && dialog.getDialog() != null && findText(dialog.getDialog().getWindow().getDecorView(), text) != null;
        });
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CommonBottomConfirmDialog");
        return dialog.getDialog().findViewById(R.id.tv_confirm);
    }

    /** What the account centre's trust login does once the user's account is bound. */
    private static void loginGroupUser() throws InterruptedException {
        AHIMUserId userId = new AHIMUserId("3001");
        userId.setRole("lights");
        userId.domain = "LIGHTS_NEW";
        LightsUserIMManager.getInstance().login(userId, new HashMap());
        for (long end = System.currentTimeMillis() + 20_000; !LightsUserIMManager.getInstance().isTicketFinished() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(LightsUserIMManager.getInstance().isTicketFinished());
    }

    /** The chat list's item for the user's own text message stored in the group. */
    private static MessageVO ownText(AIMMessage stored) {
        MessageVO message = new MessageVO();
        message.mId = stored.mid;
        message.msgType = "1_0";
        message.content = new TextVO("Rest for two days");
        message.uid = LightsUserIMManager.getInstance().getUserId();
        message.sendTime = System.currentTimeMillis();
        return message;
    }

    /**
     * A group shown from the answer kept by an earlier visit: when the gateway then refuses the group
     * info, the error page lies over the chat, its retry button with room.
     */
    @Test
    public void refusedGroupInfoAfterTheKeptGroupShowsTheErrorOverTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        loginGroupUser();
        Intent intent = new Intent(app, LightsGroupActivity.class).putExtra("conversationId", "g1");
        ActivityController<LightsGroupActivity> first = Robolectric.buildActivity(LightsGroupActivity.class, intent).setup();
        waitFor(() -> first.get().chatPage != null);
        first.pause().stop().destroy();

        gateway.answers.put("/mtop.briretec.iflow.lights.group.info/1.0", "{\"ret\":[\"FAIL_SYS_SERVICE_BUSY::busy\"],\"data\":{}}");
        ActivityController<LightsGroupActivity> page = Robolectric.buildActivity(LightsGroupActivity.class, intent).setup();
        waitFor(() -> page.get().chatPage != null && page.get().findViewById(R.id.selvodor_error_try_btn) != null);
        shadowOf(Looper.getMainLooper()).idle();
        View retry = page.get().findViewById(R.id.selvodor_error_try_btn);
        assertTrue(retry.isShown() && retry.getHeight() > 0);
        page.pause().stop().destroy();
    }
}
