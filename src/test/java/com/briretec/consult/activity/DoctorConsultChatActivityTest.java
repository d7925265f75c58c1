package com.briretec.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import com.briretec.client.IntentRouter;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.selvodor.router.RouterInitializer;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.consult.view.CascadeMenu;
import com.briretec.consult.view.CommentView;
import com.briretec.imuikit.action.CallbackResult;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.briretec.client.FlutterEventRegistry;
import com.briretec.client.res.R;
import com.briretec.client.service.spi.EventBridge;
import com.briretec.consult.ConsultIMManager;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.event.ForcePullNewMessageEvent;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.event.SendMessageEvent;
import com.briretec.consult.util.Base64Utils;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.component.ChatListComponent;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.FlutterBoostManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The doctor's chat page, as ConsultSdk.openConsultIM opens it: it loads the conversation from the
 * gateway; a text message's long-press menu saves it as a quick reply; a web page's "AHConsult"
 * sendBenefitCard call sends the card into it; its
 * "Consult.sumsUp" action opens the conclusion editor for that visit, which shows the doctor's disease
 * tags, offers samples and a pick from the messages, submits the diagnosis and advice and closes. The conclusion and
 * subscription cards in the conversation show their text. A sent text naming a drug shows the drug prompt.
 * A revisit card's reminder-time event opens the reminder sheet; a prescription's follow-up plan opens its
 * sheet with the buttons of its task type. The action bar and status header leave room for the messages;
 * its call button and patient area, the "more" panel and the message bubbles have room.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorConsultChatActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** Opens the doctor's chat page as openConsultIM does, once the IM client is ready; waits for the conversation. */
    private ActivityController<DoctorConsultChatActivity> openChat() throws Exception {
        return openChat(() -> true);
    }

    /** Opens the chat once imReady also holds (the page picks its IM engine as it opens). */
    private ActivityController<DoctorConsultChatActivity> openChat(java.util.function.BooleanSupplier imReady) throws Exception {
        return openChat("cid-1", imReady);
    }

    /** Opens the chat of the session (the IM client reads a session id up to its first "-"). */
    private ActivityController<DoctorConsultChatActivity> openChat(String sessionId, java.util.function.BooleanSupplier imReady) throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        // as DianApplicationLike and its Flutter launch task set up the app
        ConsultSdk.registerComponent(EventBridge.class, new FlutterEventRegistry());
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        RouterInitializer.registerRouters();
        // the stack may still watch the Application of an earlier test in this JVM
        java.lang.reflect.Field stack = ActivityStack.class.getDeclaredField("instance");
        stack.setAccessible(true);
        stack.set(null, null);
        ActivityStack.getInstance().init(app);
        AppContext.getInstance().init(app);
        FlutterBoostManager.getInstance().setup2(app, null, null, new String[0], false, null);
        // the IM manager of an earlier test in this JVM may hold that test's client
        org.robolectric.util.ReflectionHelpers.setStaticField(ConsultIMManager.class, "instance", null);
        ConsultSdk.init(app, 1);
        ConsultSdk.onLogin("1001", "2001");
        for (long end = System.currentTimeMillis() + 20_000; !(ConsultIMManager.getInstance().isClientReady() && imReady.getAsBoolean()) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        String ext = "{\"conversationType\":1,\"uiend\":\"" + Base64Utils.base64Encode("3001") + "\"}";
        Intent intent = new Intent(app, DoctorConsultChatActivity.class)
                .putExtra("sessionId", sessionId).putExtra("ext_info", ext);
        ActivityController<DoctorConsultChatActivity> chatPage =
                Robolectric.buildActivity(DoctorConsultChatActivity.class, intent).setup();
        DoctorConsultChatActivity chat = chatPage.get();
        waitFor(() -> chat.getCurrentConversationInfo() != null);
        return chatPage;
    }

    @Test
    public void sumUpActionOpensConclusionEditorThatSubmits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        assertEquals("visit-1", chat.getCurrentConversationInfo().originData.visitId);

        // a text message's long-press menu: the doctor saves the message as a quick reply
        MessageVO text = new MessageVO();
        text.msgType = "1_0";
        text.copyContent = "Drink more water";
        ChatPage imPage = (ChatPage) chat.imKit;
        ((ChatListComponent) imPage.getChatListComponent()).showMessageMenu(text, chat.findViewById(R.id.page_content_layout));
        TextView addTemplate = find(imPage.getLongClickDialogContainer(), "定义为快捷回复");
        ((View) addTemplate.getParent()).performClick();
        waitFor(() -> ShadowToast.showedToast("添加成功"));

        // a web page's "AHConsult" bridge call sends the chosen benefit card into this conversation
        Sent sent = new Sent();
        EventBus.getDefault().register(sent);
        WVJsbridgeService.callMethod(app, null, "AHConsult", "sendBenefitCard",
                "{\"sessionId\":\"cid-1\",\"benefitCard\":[{\"serviceId\":\"s1\",\"serviceTitle\":\"Follow-up pack\"}]}",
                new WVCallBackContext(null));
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(sent);
        assertEquals("cid-1", sent.event.conversationId.cid);
        assertTrue(sent.event.content.contains("\"type\":65") && sent.event.content.contains("Follow-up pack"));

        chat.imKit.callPlugin("Consult.sumsUp", new Bundle(), null);
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsultEditConclusionActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("visit-1", editor.getStringExtra("visitId"));

        ActivityController<ConsultEditConclusionActivity> page =
                Robolectric.buildActivity(ConsultEditConclusionActivity.class, editor).setup();
        // the doctor's disease tags have room on the page (the form scrolls on a short screen)
        ViewGroup tags = page.get().findViewById(R.id.tag_container_consult);
        waitFor(() -> tags.getChildCount() > 1);
        ShadowLooper.idleMainLooper();
        assertTrue(tags.getHeight() > 0);
        ((EditText) page.get().findViewById(R.id.selvodor_consult_summary_dialog_patient_report_content)).setText("Common cold");
        String advice = "Rest and drink plenty of water for three days";
        ((EditText) page.get().findViewById(R.id.selvodor_consult_summary_dialog_doctor_summary_content)).setText(advice);
        // the samples, and the pick from the conversation's messages for the room left in the advice
        page.get().findViewById(R.id.selvodor_consult_summary_dialog_doctor_example_entry).performClick();
        assertEquals(ConsultConclusionSampleActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        page.get().findViewById(R.id.selvodor_consult_summary_dialog_doctor_summary_select).performClick();
        Intent select = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageSelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(1000 - advice.length(), select.getIntExtra("maxLength", -1));
        page.get().findViewById(R.id.selvodor_consult_summary_dialog_doctor_submit).performClick();
        // the consult is still going on: the doctor confirms that the conclusion ends it
        assertTrue(dialogSays(page.get().getString(R.string.ah_consult_submitconclusion_dlg_message)));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_bt).performClick();
        waitFor(() -> page.get().isFinishing() && ShadowToast.showedToast("提交成功"));
        page.pause().stop().destroy();
        chatPage.pause().stop().destroy();
    }

    /**
     * The conclusion editor's pick from the messages: the picker lists the conversation's text
     * messages (the gateway's history of cid-1); the picked ones, joined, go back and are added to
     * the advice.
     */
    @Test
    public void messagesPickedForTheConclusionAreAddedToTheAdvice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the app start does: the IM config's message cards are read from the app's assets
        com.briretec.client.appinfo.AppInfo2.getInstance().init(app);
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        chat.imKit.callPlugin("Consult.sumsUp", new Bundle(), null);
        ActivityController<ConsultEditConclusionActivity> editor =
                Robolectric.buildActivity(ConsultEditConclusionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        EditText advice = editor.get().findViewById(R.id.selvodor_consult_summary_dialog_doctor_summary_content);
        advice.setText("Rest. ");
        editor.get().findViewById(R.id.selvodor_consult_summary_dialog_doctor_summary_select).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult select = shadowOf(editor.get()).getNextStartedActivityForResult();

        ActivityController<MessageSelectActivity> picker = Robolectric.buildActivity(MessageSelectActivity.class, select.intent).setup();
        android.widget.ListView list = (android.widget.ListView) ((com.handmark.pulltorefresh.library.TMPullToRefreshListView)
                picker.get().findViewById(R.id.ah_consult_search_list_view)).getRefreshableView();
        waitFor(() -> rows(list) != null && rows(list).getCount() == 2);
        for (int i = 0; i < 2; i++) {
            rows(list).getView(i, null, list).performClick();
        }
        picker.get().findViewById(R.id.ah_consult_msg_select_confirm).performClick();
        assertTrue(picker.get().isFinishing());
        shadowOf(editor.get()).receiveResult(select.intent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        assertEquals("Rest. Fever since Monday，No cough", advice.getText().toString());
        picker.pause().stop().destroy();
        editor.pause().stop().destroy();
        chatPage.pause().stop().destroy();
    }

    /** A closed message picker lets go of the IM client: a message arriving later no longer reaches its list. */
    @Test
    public void closedMessagePickerNoLongerHearsNewMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.briretec.client.appinfo.AppInfo2.getInstance().init(app);
        openChat().pause().stop().destroy();
        Intent select = new Intent(app, MessageSelectActivity.class).putExtra("sessionId", "cid-1")
                .putExtra("doctorId", "2001").putExtra("patientUserId", "3001");
        ActivityController<MessageSelectActivity> picker = Robolectric.buildActivity(MessageSelectActivity.class, select).setup();
        android.widget.ListView list = (android.widget.ListView) ((com.handmark.pulltorefresh.library.TMPullToRefreshListView)
                picker.get().findViewById(R.id.ah_consult_search_list_view)).getRefreshableView();
        waitFor(() -> rows(list) != null && rows(list).getCount() == 2);
        picker.pause().stop().destroy();

        int[] sent = new int[1];
        ConsultIMManager.getInstance().getImClient().getAhimManager().getMessageApi().sendMessage(
                new com.briretec.im.model.AHIMMsgSendMessage(new com.briretec.im.model.AHIMCid("ALIDOC", "cid-1"), 1,
                        "{\"text\":\"Any news?\"}", null, null, null), new com.briretec.im.callback.UploadCallback() {
                    public void OnSuccess(com.briretec.im.model.AHIMMessage message) { sent[0] = 1; }
                    public void OnProgress(double progress) { }
                    public void OnFailure(com.briretec.im.model.AHIMError error) { sent[0] = 2; }
                }, new java.util.HashMap<>());
        waitFor(() -> sent[0] != 0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows(list).getCount());
    }

    /**
     * Reply suggestions for a patient's message stay with that conversation: the next conversation
     * opened shows neither the other patient's message nor its suggestions.
     */
    @Test
    public void replySuggestionsStayWithTheirConversation() throws Exception {
        com.taobao.selvodor.session.DoctorPrefs.getInstance().setDoctorId("2001");
        com.briretec.consult.config.ConfigManager2 config = com.briretec.consult.config.ConfigManager2.getInstance();
        Object saved = org.robolectric.util.ReflectionHelpers.getField(config, "config");
        try {
            ActivityController<DoctorConsultChatActivity> first = openChat();
            org.robolectric.util.ReflectionHelpers.setField(config, "config", com.alibaba.fastjson.JSON.parseObject(
                    "{\"quick_reply_options_config\":{\"enabled\":1,\"options\":[{\"pattern\":\"fever\",\"option\":[\"Drink warm water\"]}]}}",
                    com.briretec.consult.data.ConsultConfig.class));
            // the patient's text, as the chat list hands on a new message
            MessageVO patient = new MessageVO();
            patient.cId = "cid-1";
            patient.contentType = 1;
            patient.originContent = "{\"text\":\"I have a fever\"}";
            patient.uid = new com.briretec.im.model.AHIMUserId("ALIDOC", "3001", "patient");
            EventBus.getDefault().post(new com.briretec.imuikit.event.MessageListHolder(null, new java.util.ArrayList<>(java.util.Collections.singletonList(patient))));
            assertTrue(showSuggestions(first.get()).isShown());
            first.pause().stop().destroy();

            ActivityController<DoctorConsultChatActivity> second = openChat("30001", () -> true);
            assertTrue(!showSuggestions(second.get()).isShown());
            second.pause().stop().destroy();
        } finally {
            org.robolectric.util.ReflectionHelpers.setField(config, "config", saved);
            com.taobao.selvodor.session.DoctorPrefs.resetInstances();
        }
    }

    /** Focuses the input and opens the keyboard, as the input's focus listener and the keyboard observer tell the reply assistant; the patient's message line. */
    private static View showSuggestions(DoctorConsultChatActivity chat) {
        EventBus.getDefault().post(new com.briretec.imuikit.event.BooleanHolder(true));
        for (Object entry : (java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(chat.imKit, "componentList")) {
            Object component = org.robolectric.util.ReflectionHelpers.getField(entry, "component");
            if (component instanceof com.briretec.consult.component.ReplyAssistComponent) {
                ((com.briretec.consult.component.ReplyAssistComponent) component).onKeyboardShown(600);
            }
        }
        return chat.findViewById(R.id.patient_latest_text);
    }

    /** The list's own rows (without its header rows). */
    private static ListAdapter rows(android.widget.ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * The input panel's and action bar's bridge items (they run with the conversation as extras)
     * that open a page: quick replies, re-consult, prescription preview, phone call, drug advice,
     * recovery records, patient tags, benefit cards.
     */
    @Test
    public void panelActionsOpenTheirPages() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        Bundle panel = new Bundle();
        panel.putSerializable("conversationInfo", chat.getCurrentConversationInfo());

        // quick reply: the panel of the doctor's reply groups opens
        chat.imKit.callPlugin("Consult.quickReply", panel, null);
        TabLayout groups = chat.findViewById(R.id.tab_layout);
        waitFor(() -> groups.getTabCount() > 0 && groups.isShown());
        assertEquals("Daily", groups.getTabAt(0).getText().toString());

        // re-consult of an emergency consult: without its link a message, with it the link opens
        Bundle emergency = new Bundle();
        emergency.putString("categoryCode", "emergency_image_text");
        chat.imKit.callPlugin("Consult.reconsult", emergency, null);
        assertTrue(ShadowToast.showedToast("出错了，请重试~"));
        emergency.putString("emergency_re_consult_url", "https://consult.example.org/emergency");
        assertOpens("consult.example.org/emergency", chat, "Consult.reconsult", emergency);

        Intent preview = started(chat, "Prescription.create", panel);
        assertEquals("com.taobao.selvodor.activity.RevisitPrescriptionPreviewActivity", preview.getComponent().getClassName());
        assertEquals("p-1", preview.getStringExtra("patientId"));
        assertEquals("f-1", preview.getStringExtra("followUpId"));
        assertEquals("3001", preview.getStringExtra("patientUserId"));

        Intent call = started(chat, "Voice.callByPhone", panel);
        assertEquals("com.taobao.ecoupon.activity.ConsultPhoneCallActivity", call.getComponent().getClassName());
        assertEquals("3001", call.getStringExtra("userId"));
        assertEquals("呼叫 Wang ", call.getStringExtra("patientUserName"));
        assertEquals("患者信息：男, 30岁", call.getStringExtra("orderServiceName"));

        assertOpens("/flutter/addAdviseDrugPage patient_id=p-1 doctor_id=2001", chat, "Medication.recommend", panel);
        assertOpens("/flutter/addAdviseDrugPage patient_id=p-1 doctor_id=2001", chat, "Medication.recommendShort", panel);
        assertOpens("/flutter/fuzhenRecoveryList patient_id=p-1 session_id=cid-1 visitId=visit-1 patientUserId=3001", chat, "Consult.healthyRecommend", panel);
        assertOpens("/flutter/patientTagsPage patientId=p-1", chat, "Consult.quickSetTags", panel);
        // the doctor page's own item: recommend a benefit card
        assertOpens("/flutter/addBenefitCardPage patient_id=p-1 orderId=visit-1", chat, "RightsCard.recommend", panel);
        chatPage.pause().stop().destroy();
    }

    /**
     * Message cards on the chat's engine: the chat page's "ahEvAppendToInputBar" puts the card's
     * text into the input; the consult cards' "patientInfoCompletion" (view) opens the patient info
     * editor of the visit; "ahPerfectInfo" sends the info card again, which first asks the gateway
     * for the patient's info (here: the order has ended).
     */
    @Test
    public void consultCardEventsActInTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the card launch task registers the chat's card events once per start (earlier tests in this JVM ran it too)
        com.briretec.dinamicX.AlihDinamicXManager.getInstance().unregisterCustomEvent("ahEvAppendToInputBar");
        com.briretec.dinamicX.TestCards.startDx(app);
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        ViewGroup card = (ViewGroup) com.briretec.dinamicX.TestCards.render(chat,
                com.briretec.dinamicX.AlihDinamicXManager.getInstance().getDxEngine("BaseConsultChatActivity"),
                "consult_chat_card", new com.alibaba.fastjson.JSONObject()).getChildAt(0);

        card.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Rest well", ((EditText) chat.findViewById(R.id.uikit_default_input_bar_input_editText)).getText().toString());

        card.getChildAt(1).performClick();
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.activity.RevisitPatientInfoEditActivity", info.getComponent().getClassName());
        assertEquals("visit-1", info.getStringExtra("visitId"));
        assertEquals("p-1", info.getStringExtra("patientId"));
        assertEquals("953", info.getStringExtra("tableIndex"));

        ShadowDialog.reset();
        card.getChildAt(2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogSays("订单已结束"));
        ShadowDialog.getLatestDialog().dismiss();
        chatPage.pause().stop().destroy();
    }

    /** A reply tapped in the quick reply panel (the first group's list page) goes into the chat's input. */
    @Test
    public void quickReplyPanelTapPutsTheReplyIntoTheInput() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        Bundle panel = new Bundle();
        panel.putSerializable("conversationInfo", chat.getCurrentConversationInfo());
        chat.imKit.callPlugin("Consult.quickReply", panel, null);
        // the first group's list page lists its replies; a tap on one
        android.widget.ListView[] list = new android.widget.ListView[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment page : chat.getSupportFragmentManager().getFragments()) {
                if (page instanceof com.briretec.consult.view.QuickReplyListFragment && page.getView() != null) {
                    list[0] = (android.widget.ListView) ((com.handmark.pulltorefresh.library.TMPullToRefreshListView)
                            page.getView().findViewById(R.id.selvodor_list_view)).getRefreshableView();
                }
            }
            return list[0] != null && rows(list[0]) != null && rows(list[0]).getCount() > 0;
        });
        // the panel's add and manage buttons leave it room for the list
        assertTrue(list[0].getHeight() > 0);
        String reply = "Take the tablets after meals";
        find(rows(list[0]).getView(0, null, list[0]), reply).performClick();
        ShadowLooper.idleMainLooper();
        EditText input = chat.findViewById(R.id.uikit_default_input_bar_input_editText);
        assertEquals(reply, input.getText().toString());
        chatPage.pause().stop().destroy();
    }

    /**
     * Typing in the input lists the doctor's matching replies (FastReplyManager, as the portal starts it) above
     * the input, without the patient's message line; a tapped one replaces the typed text.
     */
    @Test
    public void typedTextSuggestsRepliesAndTheTappedOneReplacesIt() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        com.briretec.consult.fastreply.FastReplyManager.getInstance().start("2001", "Cardiology");
        try {
            DoctorConsultChatActivity chat = chatPage.get();
            EditText input = chat.findViewById(R.id.uikit_default_input_bar_input_editText);
            android.widget.ListView replies = chat.findViewById(R.id.fast_reply_list_view);
            waitFor(() -> {
                input.setText("tablets");
                ShadowLooper.idleMainLooper();
                return replies.getAdapter().getCount() == 3;
            });
            assertTrue(!chat.findViewById(R.id.patient_latest_text).isShown());
            View row = replies.getAdapter().getView(1, null, replies);
            assertEquals("Tablets twice a day", ((TextView) row.findViewById(R.id.fast_reply_text)).getText().toString());
            row.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("Tablets twice a day", input.getText().toString());
        } finally {
            com.briretec.consult.fastreply.FastReplyManager.getInstance().release();
            chatPage.pause().stop().destroy();
        }
    }

    /**
     * The bridge items that ask the gateway first: illness history and prescription card resend
     * (the order has ended), customer service, the do-not-disturb reminder, the ask package gift,
     * refusing and closing the order.
     */
    @Test
    public void gatewayActionsAnswerInThePage() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        Bundle panel = new Bundle();
        panel.putSerializable("conversationInfo", chat.getCurrentConversationInfo());

        chat.imKit.callPlugin("IllnessHistory.replenish", panel, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogSays("订单已结束"));
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        Bundle card = new Bundle();
        card.putString("sessionId", "cid-1");
        card.putString("doctorId", "2001");
        card.putString("patientId", "p-1");
        chat.imKit.callPlugin("Consult.sendCard", card, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogSays("订单已结束"));
        ShadowDialog.getLatestDialog().dismiss();

        assertOpens("service.example.org/help", chat, "Consult.contactCustomer", null);

        // do not disturb: the reminder text is shown; sending it closes the dialog and pulls the new message
        Pulled pulled = new Pulled();
        EventBus.getDefault().register(pulled);
        ShadowDialog.reset();
        chat.imKit.callPlugin("Consult.refuseDisturb", panel, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogSays("Please keep to the consult hours"));
        Dialog reminder = ShadowDialog.getLatestDialog();
        reminder.findViewById(R.id.ah_consult_refuse_disturb_send).performClick();
        waitFor(() -> pulled.count > 0 && !reminder.isShowing());

        // ask package: the gift dialog opens with the package's rules
        chat.imKit.callPlugin("AskPackage.send", panel, null);
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("SendChatTimesDialogFragment") != null);
        // its close button has room to be tapped, its confirm button says what it does
        Dialog gift = ((androidx.fragment.app.DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("SendChatTimesDialogFragment")).getDialog();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(gift.findViewById(R.id.ah_consult_send_chat_times_close).getHeight() > 0);
        assertEquals("确定", ((TextView) gift.findViewById(R.id.selvodor_dr_confirm_send_button)).getText().toString());

        // the accept bar's refuse (a doctor page item): a reason sent, the dialog closes and the conversation refreshes
        chat.imKit.callPlugin("Consult.refuse", new Bundle(), null);
        waitFor(() -> dialogSays("填写拒单理由及建议"));
        Dialog refuse = ShadowDialog.getLatestDialog();
        find(refuse.getWindow().getDecorView(), "非医疗相关问题，无法解答").performClick();
        refuse.findViewById(R.id.ah_consult_refuse_dialog_send).performClick();
        waitFor(() -> !refuse.isShowing() && pulled.refreshed);
        pulled.refreshed = false;

        // close order: confirmed, the order is closed and the conversation refreshed; the caller hears of it
        Bundle order = new Bundle();
        order.putString("orderId", "order-1");
        order.putString("visitId", "visit-1");
        CallbackResult[] result = new CallbackResult[1];
        chat.imKit.callPlugin("closeOrder", order, r -> result[0] = r);
        waitFor(() -> dialogSays("确定要结束当前咨询吗?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_bt).performClick();
        waitFor(() -> result[0] != null && result[0].isSuccess() && pulled.refreshed);
        EventBus.getDefault().unregister(pulled);
        chatPage.pause().stop().destroy();
    }

    /** The do-not-disturb reminder, not sent: its close button has room and closes it; its send button is worded. */
    @Test
    public void doNotDisturbReminderClosesUnsent() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        Bundle panel = new Bundle();
        panel.putSerializable("conversationInfo", chat.getCurrentConversationInfo());
        ShadowDialog.reset();
        chat.imKit.callPlugin("Consult.refuseDisturb", panel, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogSays("Please keep to the consult hours"));
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals("发送", ((TextView) reminder.findViewById(R.id.ah_consult_refuse_disturb_send)).getText().toString());
        View close = reminder.findViewById(R.id.ah_consult_refuse_disturb_close);
        assertTrue(close.getHeight() > 0);
        close.performClick();
        assertTrue(!reminder.isShowing());
        chatPage.pause().stop().destroy();
    }

    /**
     * A doctor who has not signed the prescribing agreement asks to prescribe: the agreement dialog
     * shows worded buttons; declined, it closes and no prescription page opens.
     */
    @Test
    public void prescribingAgreementDeclinedOpensNoPrescription() throws Exception {
        String base = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(getClass()
                .getResource("/gateway/mtop.briretec.alidoc.mix.dialogbase.doctor/1.0.json").toURI())), "UTF-8");
        gateway.answers.put("/mtop.briretec.alidoc.mix.dialogbase.doctor/1.0", base.replace("\"categoryName\"",
                "\"prescribePrivilege\": {\"allowAdvisoryPrescription\": false, \"agreeProtocol\": false, \"protocolName\": \"Agreement\"}, \"categoryName\""));
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        // an earlier chat of this session may have left its cached info (no privilege) shown first
        waitFor(() -> chat.getCurrentConversationInfo().originData.prescribePrivilege != null);
        ShadowDialog.reset();
        chat.imKit.callPlugin("Prescription.create", new Bundle(), null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals("确定", ((TextView) agreement.findViewById(R.id.comfirm_button)).getText().toString());
        TextView decline = agreement.findViewById(R.id.cancel_button);
        assertEquals("取消", decline.getText().toString());
        decline.performClick();
        assertTrue(!agreement.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        chatPage.pause().stop().destroy();
    }

    /**
     * Rating during the consult (Comment.draft) is saved as a draft, told with the tip's icon; Comment.view shows the rating;
     * Comment.doctor opens the short rating; a call over the net goes to the call launcher.
     */
    @Test
    public void commentAndNetCallActions() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        Bundle panel = new Bundle();
        panel.putSerializable("conversationInfo", chat.getCurrentConversationInfo());

        chat.imKit.callPlugin("Comment.draft", panel, null);
        CommentView draft = (CommentView) ShadowDialog.getLatestDialog();
        String submit = chat.getString(R.string.ah_consult_submit_comment);
        waitFor(() -> find(draft.getWindow().getDecorView(), submit) != null);
        find(draft.getWindow().getDecorView(), submit).performClick();
        waitFor(() -> !draft.isShowing() && dialogSays(chat.getString(R.string.ah_consult_draft_allow_modify_before_end)));
        assertTrue(gateway.bodies.containsKey("/mtop.webmedical.review.saveDraft/1.0"));
        assertTrue(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.icon)).getDrawable().getIntrinsicHeight() > 0);

        // the rating given, read-only
        chat.imKit.callPlugin("Comment.view", panel, null);
        CommentView given = (CommentView) ShadowDialog.getLatestDialog();
        waitFor(() -> find(given.getWindow().getDecorView(), "Clear and kind") != null);
        given.dismiss();
        chat.imKit.callPlugin("Comment.doctor", panel, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommentView && ShadowDialog.getLatestDialog() != given);
        ShadowDialog.getLatestDialog().dismiss();

        // a call over the net goes to the call launcher, which here (no engine library) asks to wait
        chat.imKit.callPlugin("Voice.callByNet", panel, null);
        ShadowLooper.idleMainLooper();
        assertEquals("语音接听准备中，请稍候", ShadowToast.getTextOfLatestToast());
        chatPage.pause().stop().destroy();
    }

    /**
     * The doctor page's own items in a phone consult: Department.recommend shows the gateway's
     * departments and sends the picked one into the conversation; Consult.refuse asks the gateway
     * whether the phone consult may be refused before it shows the reasons (none when it may not).
     */
    @Test
    public void departmentRecommendAndPhoneConsultRefuse() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        assertEquals("WENDA", chat.getIntent().getStringExtra("categoryCode"));
        Bundle panel = new Bundle();
        panel.putSerializable("conversationInfo", chat.getCurrentConversationInfo());

        ShadowDialog.reset();
        chat.imKit.callPlugin("Department.recommend", panel, null);
        Dialog departs = ShadowDialog.getLatestDialog();
        CascadeMenu menu = departs.findViewById(R.id.ah_consult_depart_menu);
        waitFor(() -> menu.getGroupView().getAdapter().getCount() == 2);
        menu.getGroupView().getAdapter().getView(1, null, menu.getGroupView()).performClick();
        ListAdapter children = menu.getChildView().getAdapter();
        assertEquals(2, children.getCount());
        View cardiac = children.getView(1, null, menu.getChildView());
        assertEquals("Cardiac surgery", ((TextView) cardiac.findViewById(R.id.second_depart_name)).getText().toString());
        assertEquals("Angina Valve disease ", ((TextView) cardiac.findViewById(R.id.second_depart_disease)).getText().toString());
        cardiac.performClick();
        Sent sent = new Sent();
        EventBus.getDefault().register(sent);
        departs.findViewById(R.id.ah_consult_depart_dialog_send).performClick();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(sent);
        assertTrue(!departs.isShowing());
        assertEquals("cid-1", sent.event.conversationId.cid);
        assertTrue(sent.event.content, sent.event.content.contains("\"type\":57")
                && sent.event.content.contains("\"departId\":\"d-22\"") && sent.event.content.contains("Heart operations"));

        // the button check does not allow the refuse: no reasons are shown
        java.util.concurrent.atomic.AtomicReference<String> asked = new java.util.concurrent.atomic.AtomicReference<>();
        String gatewayBase = System.getProperty("mtop.baseUrl");
        com.sun.net.httpserver.HttpServer refusing = answerAll("{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"result\":false}}", asked);
        ShadowDialog.reset();
        // a phone consult: the page keeps the conversation's category in its intent, as ConsultPagePresenter
        // does (a refresh of the conversation writes it again, so it is set just before each refuse)
        chat.getIntent().putExtra("categoryCode", "advisory_telephone");
        chat.imKit.callPlugin("Consult.refuse", new Bundle(), null);
        waitFor(() -> asked.get() != null);
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        System.setProperty("mtop.baseUrl", gatewayBase);
        refusing.stop(0);
        assertEquals("/mtop.briretec.alidoc.contactsession.buttoncheck/2.0", asked.get());
        assertNull(ShadowDialog.getLatestDialog());

        // the accept bar's refuse in a phone consult: the button check allows it, a reason is sent, the conversation refreshes
        Pulled pulled = new Pulled();
        EventBus.getDefault().register(pulled);
        ShadowDialog.reset();
        chat.getIntent().putExtra("categoryCode", "advisory_telephone");
        chat.imKit.callPlugin("Consult.refuse", new Bundle(), null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogSays("填写拒单理由及建议"));
        Dialog refuse = ShadowDialog.getLatestDialog();
        find(refuse.getWindow().getDecorView(), "目前临床工作繁忙，没时间回复").performClick();
        refuse.findViewById(R.id.ah_consult_refuse_dialog_send).performClick();
        waitFor(() -> !refuse.isShowing() && pulled.refreshed);
        EventBus.getDefault().unregister(pulled);
        chatPage.pause().stop().destroy();
    }

    /**
     * The Flutter pages the panel opens (drug advice, benefit card) end with their finished events,
     * which the engine start registers (ChannelRegistrar): the picks are sent into this conversation.
     */
    @Test
    public void flutterPicksAreSentIntoTheConversation() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        com.taobao.alijk.dr.flutter.ChannelRegistrar.registerEventHandlers(com.idlefish.flutterboost.FlutterBoost.instance().getEngine());
        Sent sent = new Sent();
        EventBus.getDefault().register(sent);
        try {
            java.util.Map<String, Object> advice = new java.util.HashMap<>();
            advice.put("sessionId", "cid-1");
            advice.put("selectedDrugs", "[{\"drugNum\":\"D1\",\"drugName\":\"Amlodipine tablets\",\"drugCommonName\":\"Amlodipine\",\"packSpec\":\"5mg*28\"}]");
            com.idlefish.flutterboost.FlutterBoost.instance().getPlugin().onEventFromFlutter("selvodorAdviseAddFinishedNotification", advice);
            ShadowLooper.idleMainLooper();
            assertEquals("cid-1", sent.event.conversationId.cid);
            assertTrue(sent.event.content, sent.event.content.contains("\"type\":4")
                    && sent.event.content.contains("Amlodipine tablets Amlodipine 5mg*28"));

            sent.event = null;
            java.util.Map<String, Object> card = new java.util.HashMap<>();
            card.put("sessionId", "cid-1");
            card.put("benefitCard", java.util.List.of(java.util.Map.of("serviceId", "s2", "serviceTitle", "Chronic care card")));
            com.idlefish.flutterboost.FlutterBoost.instance().getPlugin().onEventFromFlutter("selvodorBenefitCardAddFinishedNotification", card);
            ShadowLooper.idleMainLooper();
            assertEquals("cid-1", sent.event.conversationId.cid);
            assertTrue(sent.event.content, sent.event.content.contains("\"type\":65")
                    && sent.event.content.contains("Chronic care card"));
        } finally {
            EventBus.getDefault().unregister(sent);
            chatPage.pause().stop().destroy();
        }
    }

    /**
     * A text message the doctor sent just now and its long-press menu as the page registers it
     * (ConsultLongClickMsgActionHook): copy puts the text on the clipboard, recall asks the gateway to
     * recall it. The panel's "Camera.takePhoto" opens the album and sends the picked photo.
     */
    @Test
    public void messageMenuAndTakePhoto() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        ChatPage imPage = (ChatPage) chat.imKit;
        MessageVO sent = textJustSent();

        pressMenuItem(imPage, chat, sent, "复制");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("Drink more water", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pressMenuItem(imPage, chat, sent, "撤回");
        waitFor(() -> "撤回成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gateway.bodies.get("/mtop.briretec.common.im.message.recallMessage/1.0").contains(sent.mId));

        CallbackResult[] picked = new CallbackResult[1];
        Waiting waiting = new Waiting();
        EventBus.getDefault().register(waiting);
        chat.imKit.callPlugin("Camera.takePhoto", new Bundle(), r -> picked[0] = r);
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.taobao.alijk.album.controller.AlbumSwitchAcitivity.class.getName(), album.getComponent().getClassName());
        assertEquals(9, album.getIntExtra("max_photo_number", 0));
        java.io.File photo = new java.io.File(chat.getCacheDir(), "photo.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        com.taobao.alijk.album.helper.AlbumHelper.getInstance().success(new String[]{photo.getPath()});
        waitFor(() -> picked[0] != null);
        EventBus.getDefault().unregister(waiting);
        assertTrue(picked[0].isSuccess() && waiting.count == 1);
        chatPage.pause().stop().destroy();
    }

    /**
     * The IM switch config the gateway gives at the doctor's IM login (AHIMConfigManager): with
     * recall switched off, the menu of a text the doctor has just sent offers copy but no recall.
     */
    @Test
    public void imSwitchConfigTurnsRecallOff() throws Exception {
        // the config kept by an earlier test's login in this JVM
        Object configs = com.briretec.imuikit.utils.UikitConfigHelper.getInstance();
        org.robolectric.util.ReflectionHelpers.setField(configs, "resultConfig", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.briretec.im.AHIMConfigManager.class, "instance", null);
        gateway.answers.put("/mtop.briretec.mobile.app.card.getConfigData/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":"
                + "[{\"switch_config\":{\"config_type\":\"base\",\"data\":{\"reply_switch\":true,\"recall_switch\":false}}}]}}");
        try {
            ActivityController<DoctorConsultChatActivity> chatPage =
                    openChat(() -> !com.briretec.im.AHIMConfigManager.getInstance().isRecallEnabled());
            DoctorConsultChatActivity chat = chatPage.get();
            ChatPage imPage = (ChatPage) chat.imKit;
            MessageVO sent = textJustSent();
            ((ChatListComponent) imPage.getChatListComponent()).showMessageMenu(sent, chat.findViewById(R.id.page_content_layout));
            assertTrue(find(imPage.getLongClickDialogContainer(), "复制") != null);
            assertNull(find(imPage.getLongClickDialogContainer(), "撤回"));
            chatPage.pause().stop().destroy();
        } finally {
            org.robolectric.util.ReflectionHelpers.setField(configs, "resultConfig", null);
            org.robolectric.util.ReflectionHelpers.setStaticField(com.briretec.im.AHIMConfigManager.class, "instance", null);
        }
    }

    /**
     * The send button (ConsultInputBar -> OnSendBtnClickEvent): the reply assistant asks the drug
     * recommendation (config and prediction from the gateway) about the sent text and shows its prompt.
     */
    @Test
    public void sentTextNamingADrugShowsTheDrugPrompt() throws Exception {
        // as sign-in and its launch task do: the doctor id is saved and the drug config fetched
        resetRecDrug();
        com.taobao.selvodor.session.DoctorPrefs.getInstance().setDoctorId("2001");
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        try {
            com.briretec.consult.drugrec.RecDrugManager.getInstance().fetchConfig();
            waitFor(() -> com.briretec.consult.drugrec.RecDrugManager.getInstance().matchDrug("Ibuprofen").findCount > 0);
            DoctorConsultChatActivity chat = chatPage.get();
            ((EditText) chat.findViewById(R.id.uikit_default_input_bar_input_editText)).setText("Take Ibuprofen twice a day");
            chat.findViewById(R.id.uikit_default_input_bar_input_send).performClick();
            View prompt = chat.findViewById(R.id.rec_drug_prompt_view);
            waitFor(() -> prompt.getVisibility() == View.VISIBLE);
            assertEquals("Recommend Ibuprofen?", ((TextView) prompt.findViewById(R.id.prompt_text)).getText().toString());
            chatPage.pause().stop().destroy();
        } finally {
            resetRecDrug();
            com.taobao.selvodor.session.DoctorPrefs.resetInstances();
        }
    }

    /** The process-wide drug recommendation without config, patterns or request (as at process start). */
    private static void resetRecDrug() {
        for (String field : new String[]{"config", "drugPattern", "additionalPatterns", "business"}) {
            org.robolectric.util.ReflectionHelpers.setField(com.briretec.consult.drugrec.RecDrugManager.getInstance(), field, null);
        }
    }

    /**
     * The long-press menu's reply to a message the doctor sent: the cited message shows above the
     * input; the text sent next carries it (its replyCiteMessage extension) and the cite is cleared.
     */
    @Test
    public void replyMenuItemCitesTheMessageInTheSentReply() throws Exception {
        // the page opens on the IM engine that keeps its messages (the other one looks none up)
        ActivityController<DoctorConsultChatActivity> chatPage = openChat(() -> imManager() != null
                && imManager().GetAuthService().GetConnectionStatus() == com.alibaba.android.ark.AIMConnectionStatus.CS_AUTHED);
        DoctorConsultChatActivity chat = chatPage.get();
        EditText input = chat.findViewById(R.id.uikit_default_input_bar_input_editText);
        input.setText("Drink more water");
        chat.findViewById(R.id.uikit_default_input_bar_input_send).performClick();
        waitFor(() -> "Drink more water".equals(newestText()));
        MessageVO message = new MessageVO();
        message.mId = newest().mid;
        message.msgType = "1_0";
        message.contentType = 1;
        message.senderType = 1;
        message.content = new com.briretec.imuikit.message.vo.TextVO("Drink more water");

        pressMenuItem((ChatPage) chat.imKit, chat, message, "回复");
        TextView quote = chat.findViewById(R.id.ah_ui_kit_reply_content_text);
        assertTrue(quote.isShown());
        assertEquals("Drink more water", quote.getText().toString());
        // a text is quoted as text: the picture part of the quote is hidden
        assertTrue(!chat.findViewById(R.id.ah_ui_kit_reply_img).isShown());
        input.setText("and rest");
        chat.findViewById(R.id.uikit_default_input_bar_input_send).performClick();
        waitFor(() -> "and rest".equals(newestText()));
        String cite = newest().extension.get("replyCiteMessage");
        assertTrue(cite, cite.contains("\"msgId\":\"" + message.mId + "\"") && cite.contains("Drink more water")
                && cite.contains("\"senderUser\":\"Dr. Li\""));
        assertTrue(!quote.isShown());
        chatPage.pause().stop().destroy();
    }

    /**
     * Cards of the conversation as the page registers them: the conclusion card (custom type 101,
     * subtype 31) shows the diagnosis and the advice; the subscription card (type 301) its title
     * and text.
     */
    @Test
    public void conclusionAndSubscriptionCardsShowTheirText() throws Exception {
        // both are in the conversation when the page opens
        boolean[] stored = new boolean[1];
        ActivityController<DoctorConsultChatActivity> chatPage = openChat("30001", () -> {
            if (!stored[0]) {
                stored[0] = true;
                store("30001", 101, "{\"type\":31,\"data\":{\"doctorAdviceVO\":{\"diagnose\":\"Migraine\",\"advice\":\"Rest in a dark room\",\"sendTime\":\"2024-05-01\"}}}");
                // a subscription message travels as the IM's custom type 1004 (read back as type 301)
                store("30001", 101, "{\"type\":1004,\"data\":{\"title\":\"Order unpaid\",\"text\":\"Please pay within 5 minutes\"}}");
            }
            return true;
        });
        DoctorConsultChatActivity chat = chatPage.get();
        ChatListComponent list = (ChatListComponent) ((ChatPage) chat.imKit).getChatListComponent();
        java.util.List<MessageVO> rows = list.getMessageManager().getModel().getRows();
        waitFor(() -> rows.size() > 1 && "301_0".equals(rows.get(rows.size() - 1).msgType));

        View conclusion = list.getMessageManager().getAdapter().getView(rows.size() - 2, null, new android.widget.FrameLayout(chat));
        assertEquals("Migraine", ((TextView) conclusion.findViewById(R.id.inquiry_conclusion_card_diagnosis_content)).getText().toString());
        assertEquals("Rest in a dark room", ((TextView) conclusion.findViewById(R.id.inquiry_conclusion_card_conclusion_content)).getText().toString());
        View subscription = list.getMessageManager().getAdapter().getView(rows.size() - 1, null, new android.widget.FrameLayout(chat));
        assertEquals("Order unpaid", ((TextView) subscription.findViewById(R.id.subscription_msg_title)).getText().toString());
        assertEquals("Please pay within 5 minutes", ((TextView) subscription.findViewById(R.id.subscription_msg_text)).getText().toString());
        chatPage.pause().stop().destroy();
    }

    /** The refuse card (custom type 101, subtype 11) with no server template shows as the local card. */
    @Test
    public void refuseCardWithoutServerTemplateShows() throws Exception {
        // as the app start does: the DX launch task reads the bundled template list
        com.briretec.dinamicX.TestCards.startDx(RuntimeEnvironment.getApplication());
        boolean[] stored = new boolean[1];
        ActivityController<DoctorConsultChatActivity> chatPage = openChat("30010", () -> {
            if (!stored[0]) {
                stored[0] = true;
                store("30010", 101, "{\"type\":11,\"data\":{\"text\":\"refused\",\"doctorText\":\"You refused\"}}");
            }
            return true;
        });
        ChatListComponent list = (ChatListComponent) ((ChatPage) chatPage.get().imKit).getChatListComponent();
        java.util.List<MessageVO> rows = list.getMessageManager().getModel().getRows();
        waitFor(() -> !rows.isEmpty() && "101_11".equals(rows.get(rows.size() - 1).msgType));

        com.briretec.imkit.message.vo.DinamicXVO card = (com.briretec.imkit.message.vo.DinamicXVO) rows.get(rows.size() - 1).content;
        assertEquals("ah_refuse_answer_card", card.name);
        assertEquals("You refused", card.renderContent.getString("text"));
        chatPage.pause().stop().destroy();
    }

    /**
     * Cards show only the part of their state: a completed info card (also a department's) has no "fill in" button; a
     * satisfied evaluation without comment or labels shows neither the "unsatisfied" row nor the
     * comment nor the labels; a medical record without history or pictures shows neither.
     */
    @Test
    public void cardsShowOnlyThePartsOfTheirState() throws Exception {
        boolean[] stored = new boolean[1];
        ActivityController<DoctorConsultChatActivity> chatPage = openChat("30002", () -> {
            if (!stored[0]) {
                stored[0] = true;
                store("30002", 101, "{\"type\":21,\"data\":{\"compensateInfoVO\":{\"status\":\"COMPENSATED\",\"content\":\"Allergic to penicillin\"}}}");
                store("30002", 201, "{\"type\":32,\"data\":{\"reviewCard\":{\"score\":\"5.0\",\"scoreDesc\":\"Very satisfied\"}}}");
                store("30002", 101, "{\"type\":34,\"data\":{\"patientInfoCard\":{\"categoryName\":\"Fast consult\",\"diseaseDesc\":\"Headache\"}}}");
                store("30002", 201, "{\"type\":41,\"data\":{\"departCompensateVO\":{\"status\":\"COMPENSATED\",\"title\":\"Records complete\",\"doctorShowStatus\":true}}}");
            }
            return true;
        });
        DoctorConsultChatActivity chat = chatPage.get();
        ChatListComponent list = (ChatListComponent) ((ChatPage) chat.imKit).getChatListComponent();
        java.util.List<MessageVO> rows = list.getMessageManager().getModel().getRows();
        waitFor(() -> rows.size() > 3 && "201_41".equals(rows.get(rows.size() - 1).msgType));

        View info = list.getMessageManager().getAdapter().getView(rows.size() - 4, null, new android.widget.FrameLayout(chat));
        assertEquals("Allergic to penicillin", ((TextView) info.findViewById(R.id.complete_info_card_main_content)).getText().toString());
        assertTrue(!visibleIn(info.findViewById(R.id.complete_info_card_button_patient_fill), info));
        assertTrue(visibleIn(info.findViewById(R.id.complete_info_card_patient_info_layout), info));
        View review = list.getMessageManager().getAdapter().getView(rows.size() - 3, null, new android.widget.FrameLayout(chat));
        assertEquals("Very satisfied", ((TextView) review.findViewById(R.id.consult_evaluation_card_evaluation_text)).getText().toString());
        assertTrue(!visibleIn(review.findViewById(R.id.consult_evaluation_card_unsatisfied_text), review));
        assertTrue(!visibleIn(review.findViewById(R.id.consult_evaluation_card_supplement), review));
        assertTrue(!visibleIn(review.findViewById(R.id.consult_evaluation_card_tags_layout), review));
        View record = list.getMessageManager().getAdapter().getView(rows.size() - 2, null, new android.widget.FrameLayout(chat));
        assertEquals("Headache", ((TextView) record.findViewById(R.id.medical_record_card_description_content)).getText().toString());
        assertTrue(!visibleIn(record.findViewById(R.id.medical_record_card_history_content), record));
        assertTrue(!visibleIn(record.findViewById(R.id.medical_record_card_imgs_title), record));
        View department = list.getMessageManager().getAdapter().getView(rows.size() - 1, null, new android.widget.FrameLayout(chat));
        assertEquals("Records complete", ((TextView) department.findViewById(R.id.complete_info_card_main_title)).getText().toString());
        assertTrue(!visibleIn(department.findViewById(R.id.complete_info_card_button_patient_fill), department));
        chatPage.pause().stop().destroy();
    }

    /**
     * A call card (custom type 101, subtype 36) lays out in the list: the call text with the
     * doctor's callback hint for a call that did not go through.
     */
    @Test
    public void callCardLaysOutWithItsText() throws Exception {
        boolean[] stored = new boolean[1];
        ActivityController<DoctorConsultChatActivity> chatPage = openChat("30003", () -> {
            if (!stored[0]) {
                stored[0] = true;
                store("30003", 101, "{\"type\":36,\"data\":{\"callStatusCard\":{\"text\":\"Call 10:26\",\"success\":false}}}");
            }
            return true;
        });
        DoctorConsultChatActivity chat = chatPage.get();
        ChatListComponent list = (ChatListComponent) ((ChatPage) chat.imKit).getChatListComponent();
        java.util.List<MessageVO> rows = list.getMessageManager().getModel().getRows();
        waitFor(() -> !rows.isEmpty() && "101_36".equals(rows.get(rows.size() - 1).msgType));

        View call = list.getMessageManager().getAdapter().getView(rows.size() - 1, null, new android.widget.FrameLayout(chat));
        // as the list measures and places its rows
        call.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        call.layout(0, 0, 1080, call.getMeasuredHeight());
        assertEquals("Call 10:26 \u70b9\u51fb\u56de\u62e8", ((TextView) call.findViewById(R.id.consult_base_content_content_text)).getText().toString());
        chatPage.pause().stop().destroy();
    }

    /** A new order waiting for the doctor (WAIT_DIAGNOSE) shows the accept bar, whose two buttons say what they do. */
    @Test
    public void waitingOrderShowsTheLabelledAcceptBar() throws Exception {
        String info = new String(getClass().getResourceAsStream("/gateway/mtop.briretec.alidoc.mix.dialogbase.doctor/1.0.json").readAllBytes(),
                java.nio.charset.StandardCharsets.UTF_8).replace("\"DIAGNOSING\"", "\"WAIT_DIAGNOSE\"");
        gateway.answers.put("/mtop.briretec.alidoc.mix.dialogbase.doctor/1.0", info);
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        waitFor(() -> chat.findViewById(R.id.ah_im_accept_consult).isShown());
        assertEquals("接诊", ((TextView) chat.findViewById(R.id.ah_im_accept_consult)).getText().toString());
        assertEquals("拒绝", ((TextView) chat.findViewById(R.id.ah_im_reject_consult)).getText().toString());
        chatPage.pause().stop().destroy();
    }

    /** Whether the view and its parents up to the row are visible. */
    private static boolean visibleIn(View view, View row) {
        for (View v = view; ; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (v == row) {
                return true;
            }
        }
    }

    /** While the patient types, the action bar's typing hint takes the place of the patient's name and details. */
    @Test
    public void typingHintReplacesThePatientBlock() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        View typing = chatPage.get().findViewById(R.id.typing_tv);
        View bar = typing;
        while (!(bar instanceof com.briretec.consult.view.DoctorChatActionBar)) {
            bar = (View) bar.getParent();
        }
        // what the conversation's typing listener hands the action bar
        ((com.briretec.consult.view.DoctorChatActionBar) bar).onTypingChanged(
                com.briretec.im.model.AHIMConvTypingCommand.CONV_TYPING_COMMAND_TYPING, null);
        assertTrue(typing.isShown());
        assertTrue(!chatPage.get().findViewById(R.id.ah_consult_doctor_chat_actionbar_name).isShown());
        chatPage.pause().stop().destroy();
    }

    /** A request already prescribed shows its stamp and offers no new or renewed prescription. */
    @Test
    public void prescribedRequestOffersNoNewPrescription() throws Exception {
        com.briretec.dinamicX.AlihDinamicXManager.getInstance().unregisterCustomEvent("applyReprescription");
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        String gatewayBase = System.getProperty("mtop.baseUrl");
        com.sun.net.httpserver.HttpServer answering = answerAll(
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"status\":\"PRESCRIBED\",\"rxNo\":\"rx-9\"}}", new java.util.concurrent.atomic.AtomicReference<>());
        try {
            com.briretec.dinamicX.AlihDinamicXManager.getInstance().handleCustomEvent("applyReprescription", new Object[]{"rp-1", "PRESCRIBED"}, null);
            ShadowLooper.idleMainLooper();
            Dialog sheet = ((androidx.fragment.app.DialogFragment) chatPage.get().getSupportFragmentManager()
                    .findFragmentByTag("PrescriptionRequestDialogFragment")).getDialog();
            waitFor(() -> sheet.findViewById(R.id.selvodor_consult_prescription_request_ing_layout).getVisibility() == View.GONE);
            assertTrue(!sheet.findViewById(R.id.ah_consult_re_prescription_agree_tv).isShown());
            assertTrue(!sheet.findViewById(R.id.ah_consult_re_prescription_new_tv).isShown());
            assertTrue(sheet.findViewById(R.id.selvodor_consult_prescription_request_already_layout).isShown());
            assertTrue(((ImageView) sheet.findViewById(R.id.ah_consult_prescription_status_iv)).getDrawable().getIntrinsicHeight() > 0);
        } finally {
            System.setProperty("mtop.baseUrl", gatewayBase);
            answering.stop(0);
        }
        chatPage.pause().stop().destroy();
    }

    /** A revisit card's reminder-time event opens the reminder sheet with the card's date. */
    @Test
    public void revisitCardEventOpensTheReminderSheet() throws Exception {
        // handlers of chat pages of earlier tests in this JVM
        com.briretec.dinamicX.AlihDinamicXManager.getInstance().unregisterCustomEvent("selectRevisitNoticeTime");
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        ShadowDialog.reset();
        // as the card posts it: max days, days before, the remind date
        com.briretec.dinamicX.AlihDinamicXManager.getInstance().handleCustomEvent("selectRevisitNoticeTime", new Object[]{"7", "3", "2026-12-20"}, null);
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("2026-12-20", ((TextView) sheet.findViewById(R.id.selvodor_consult_close_remind_date_tv)).getText().toString());
        chatPage.pause().stop().destroy();
    }

    /**
     * A prescription's follow-up plan, as the prescribing page posts it, opens the plan sheet showing only
     * the buttons of its task type: "2" the acknowledge button, "1" cancel and send; a tap on one closes it.
     */
    @Test
    public void followUpPlanSheetShowsOnlyTheButtonsOfItsTaskType() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        for (String type : new String[]{"2", "1"}) {
            EventBus.getDefault().post(new Intent().putExtra("action", "followUp").putExtra("sessionId", "cid-1")
                    .putExtra("followTaskType", type).putExtra("patientUserId", "3001").putExtra("planId", "p1")
                    .putExtra("followUpPlanOutData", "{\"followTaskType\":\"" + type + "\",\"planPopupDTOList\":[{\"planId\":\"p1\"}]}"));
            ShadowLooper.idleMainLooper();
            Dialog sheet = ((androidx.fragment.app.DialogFragment) chatPage.get().getSupportFragmentManager()
                    .findFragmentByTag("DoctorFollowUpDialogFragment")).getDialog();
            boolean send = "1".equals(type);
            assertEquals(!send, sheet.findViewById(R.id.ah_dr_consult_follow_plan_know).isShown());
            assertEquals(send, sheet.findViewById(R.id.ah_dr_consult_follow_plan_cancel).isShown());
            assertEquals(send, sheet.findViewById(R.id.ah_dr_consult_follow_plan_send).isShown());
            sheet.findViewById(send ? R.id.ah_dr_consult_follow_plan_cancel : R.id.ah_dr_consult_follow_plan_know).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertNull(chatPage.get().getSupportFragmentManager().findFragmentByTag("DoctorFollowUpDialogFragment"));
        chatPage.pause().stop().destroy();
    }

    /**
     * A re-prescription card's event opens the request sheet, which loads the request and counts its
     * pictures; its close button can be tapped.
     */
    @Test
    public void rePrescriptionCardEventOpensTheRequestWithItsPictureCount() throws Exception {
        com.briretec.dinamicX.AlihDinamicXManager.getInstance().unregisterCustomEvent("applyReprescription");
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        com.briretec.dinamicX.AlihDinamicXManager.getInstance().handleCustomEvent("applyReprescription", new Object[]{"rp-1", "WAIT_PRESCRIBE"}, null);
        ShadowLooper.idleMainLooper();
        Dialog request = ((androidx.fragment.app.DialogFragment) chatPage.get().getSupportFragmentManager()
                .findFragmentByTag("PrescriptionRequestDialogFragment")).getDialog();
        TextView size = request.findViewById(R.id.ah_consult_re_prescription_pic_list_size);
        waitFor(() -> size.getText().toString().endsWith(" 2"));
        // its close button has room to be tapped
        assertTrue(request.findViewById(R.id.ah_consult_send_chat_times_close).getHeight() > 0);
        chatPage.pause().stop().destroy();
    }

    /**
     * The action bar (with its back button) and the consult's status header leave the page room for the
     * conversation's messages: on the default (small) screen the messages have more height than the two together.
     */
    @Test
    public void actionBarLeavesRoomForTheMessages() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        ShadowLooper.idleMainLooper();
        DoctorConsultChatActivity chat = chatPage.get();
        int messages = chat.findViewById(R.id.chat_list_area).getHeight();
        int bars = chat.findViewById(R.id.top_navigator_area).getHeight() + chat.findViewById(R.id.top_header_area).getHeight();
        assertTrue(messages + " px for the messages, " + bars + " px for the action bar and header", messages > bars);
        chatPage.pause().stop().destroy();
    }

    /**
     * A phone consult's action bar: the call button it shows and the patient area (a tap opens the
     * patient's info) have room to be tapped.
     */
    @Test
    public void actionBarCallAndPatientHaveRoom() throws Exception {
        // a phone consult whose fulfil data offers the call button
        String info = new String(getClass().getResourceAsStream("/gateway/mtop.briretec.alidoc.mix.dialogbase.doctor/1.0.json").readAllBytes(),
                java.nio.charset.StandardCharsets.UTF_8).replace("\"cid-1\"", "\"30001\"").replace("\"WENDA\"", "\"advisory_telephone\"")
                .replace("\"categoryName\"", "\"tidyFulfilVO\": {\"showCallButton\": 1}, \"categoryName\"");
        gateway.answers.put("/mtop.briretec.alidoc.mix.dialogbase.doctor/1.0", info);
        ActivityController<DoctorConsultChatActivity> chatPage = openChat("30001", () -> true);
        DoctorConsultChatActivity chat = chatPage.get();
        waitFor(() -> "Wang".equals(((TextView) chat.findViewById(R.id.ah_consult_doctor_chat_actionbar_name)).getText().toString()));
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        View call = chat.findViewById(R.id.ah_consult_doctor_chat_actionbar_call);
        assertTrue(call.isShown() && call.getHeight() > 0);
        assertTrue(chat.findViewById(R.id.ah_consult_doctor_chat_actionbar_patient).getHeight() > 0);
        chatPage.pause().stop().destroy();
    }

    /** The input bar's "more" opens the feature panel under the bar, across the page. */
    @Test
    public void moreOpensThePanelAcrossThePage() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        chat.findViewById(R.id.uikit_default_input_bar_input_more).performClick();
        View panel = chat.findViewById(R.id.ah_im_uikit_bottom_panel_container);
        waitFor(panel::isShown);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(chat.findViewById(R.id.input_area).getWidth(), panel.getWidth());
        chatPage.pause().stop().destroy();
    }

    /** The input bar's voice switch turns the text input into the hold-to-speak button, which says what to do. */
    @Test
    public void voiceSwitchShowsTheHoldToSpeakButton() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        chat.findViewById(R.id.uikit_default_input_bar_input_switch).performClick();
        ShadowLooper.idleMainLooper();
        TextView holdToSpeak = chat.findViewById(R.id.uikit_default_input_bar_input_radio_textview);
        assertTrue(holdToSpeak.isShown() && !chat.findViewById(R.id.uikit_default_input_bar_input_editText).isShown());
        assertEquals("按住说话", holdToSpeak.getText().toString());
        chatPage.pause().stop().destroy();
    }

    /** A text message's row leaves its bubble room beside the sender's avatar. */
    @Test
    public void messageBubbleHasRoomBesideTheAvatar() throws Exception {
        // as the app start does: the IM config's message cards (the text card too) are read from the app's assets
        com.briretec.client.appinfo.AppInfo2.getInstance().init(RuntimeEnvironment.getApplication());
        boolean[] stored = new boolean[1];
        ActivityController<DoctorConsultChatActivity> chatPage = openChat("30001", () -> {
            if (!stored[0]) {
                stored[0] = true;
                store("30001", 1, "{\"text\":\"Drink more water\"}");
            }
            return true;
        });
        DoctorConsultChatActivity chat = chatPage.get();
        ChatListComponent list = (ChatListComponent) ((ChatPage) chat.imKit).getChatListComponent();
        java.util.List<MessageVO> rows = list.getMessageManager().getModel().getRows();
        waitFor(() -> rows.stream().anyMatch(row -> "1_0".equals(row.msgType)));
        int text = rows.indexOf(rows.stream().filter(row -> "1_0".equals(row.msgType)).findFirst().get());
        View row = list.getMessageManager().getAdapter().getView(text, null, new android.widget.FrameLayout(chat));
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        assertTrue(row.findViewById(R.id.consult_base_view_layout).getWidth() > 0);
        chatPage.pause().stop().destroy();
    }

    /** A message of the content type in the session, as the doctor's IM client sends it. */
    private static void store(String sessionId, int contentType, String content) {
        com.briretec.im.model.AHIMCid cid = new com.briretec.im.model.AHIMCid("ALIDOC", sessionId);
        int[] done = new int[1];
        com.briretec.imkit.IMUserManager.getInstance().getImManagerByCid(ConsultIMManager.getInstance().getUserId(), cid)
                .getAhimManager().getMessageApi().sendMessage(
                new com.briretec.im.model.AHIMMsgSendMessage(cid, contentType, content, null, null, null), new com.briretec.im.callback.UploadCallback() {
                    public void OnSuccess(com.briretec.im.model.AHIMMessage message) { done[0] = 1; }
                    public void OnProgress(double progress) { }
                    public void OnFailure(com.briretec.im.model.AHIMError error) { done[0] = 2; }
                }, new java.util.HashMap<>());
        for (long end = System.currentTimeMillis() + 20_000; done[0] == 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, done[0]);
    }

    /** The logged-in doctor's AIM IM manager. */
    private static com.alibaba.android.ark.AIMManager imManager() {
        return com.alibaba.android.ark.AIMEngine.GetAIMEngine().GetIMManager(
                com.briretec.im.adapter.ErrorConverter.toAIMUserId(ConsultIMManager.getInstance().getUserId()));
    }

    /** The newest message of cid-1 in the logged-in doctor's IM store. */
    private static com.alibaba.android.ark.AIMMessage newest() {
        java.util.List<com.alibaba.android.ark.AIMMessage> list = new java.util.ArrayList<>();
        imManager().GetMsgService().ListPreviousMsgs("ALIDOC-cid-1@briretec", 0, 1,
                new com.alibaba.android.ark.AIMMsgListPreviousMsgsListener() {
                    public void OnSuccess(java.util.ArrayList<com.alibaba.android.ark.AIMMessage> messages, boolean hasMore) {
                        list.addAll(messages);
                    }

                    public void OnFailure(java.util.ArrayList<java.util.ArrayList<com.alibaba.android.ark.AIMMessage>> messages,
                                          com.alibaba.android.ark.AIMError error) {
                    }
                });
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static String newestText() {
        com.alibaba.android.ark.AIMMessage message = newest();
        return message == null || message.content.textContent == null ? null : message.content.textContent.text;
    }

    /**
     * The gateway refuses: the do-not-disturb reminder and the phone consult's refuse show its
     * message and open no dialog; closing the order shows it and tells the caller; the refuse
     * reason's send shows it and keeps the reasons open.
     */
    @Test
    public void refusedRequestsShowTheGatewayMessage() throws Exception {
        ActivityController<DoctorConsultChatActivity> chatPage = openChat();
        DoctorConsultChatActivity chat = chatPage.get();
        Bundle panel = new Bundle();
        panel.putSerializable("conversationInfo", chat.getCurrentConversationInfo());
        String gatewayBase = System.getProperty("mtop.baseUrl");
        com.sun.net.httpserver.HttpServer refusing = answerAll(
                "{\"ret\":[\"FAIL_BIZ_ORDER_LOCKED::Order is locked\"],\"data\":{}}", new java.util.concurrent.atomic.AtomicReference<>());
        try {
            ShadowDialog.reset();
            chat.imKit.callPlugin("Consult.refuseDisturb", panel, null);
            waitFor(() -> "Order is locked".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(ShadowDialog.getLatestDialog());

            ShadowToast.reset();
            chat.getIntent().putExtra("categoryCode", "advisory_telephone");
            chat.imKit.callPlugin("Consult.refuse", new Bundle(), null);
            waitFor(() -> "Order is locked".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(ShadowDialog.getLatestDialog());

            Bundle order = new Bundle();
            order.putString("orderId", "order-1");
            order.putString("visitId", "visit-1");
            CallbackResult[] result = new CallbackResult[1];
            chat.imKit.callPlugin("closeOrder", order, r -> result[0] = r);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_bt).performClick();
            waitFor(() -> result[0] != null);
            assertTrue(!result[0].isSuccess() && ShadowToast.showedToast("失败:Order is locked"));

            ShadowToast.reset();
            chat.getIntent().putExtra("categoryCode", "WENDA");
            chat.imKit.callPlugin("Consult.refuse", new Bundle(), null);
            Dialog refuse = ShadowDialog.getLatestDialog();
            find(refuse.getWindow().getDecorView(), "非医疗相关问题，无法解答").performClick();
            refuse.findViewById(R.id.ah_consult_refuse_dialog_send).performClick();
            waitFor(() -> "Order is locked".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(refuse.isShowing());
        } finally {
            System.setProperty("mtop.baseUrl", gatewayBase);
            refusing.stop(0);
        }
        chatPage.pause().stop().destroy();
    }

    /** A local gateway that answers every request with the answer (and notes the last path asked); the client is pointed at it. */
    private static com.sun.net.httpserver.HttpServer answerAll(String answer, java.util.concurrent.atomic.AtomicReference<String> asked) throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.set(exchange.getRequestURI().getPath());
            byte[] body = answer.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("mtop.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Long-presses the message (the chat list's menu) and taps the menu item with the title. */
    private static void pressMenuItem(ChatPage imPage, DoctorConsultChatActivity chat, MessageVO message, String title) throws Exception {
        ((ChatListComponent) imPage.getChatListComponent()).showMessageMenu(message, chat.findViewById(R.id.page_content_layout));
        ((View) find(imPage.getLongClickDialogContainer(), title).getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent started(DoctorConsultChatActivity chat, String action, Bundle params) throws Exception {
        chat.imKit.callPlugin(action, params, null);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(String parts, DoctorConsultChatActivity chat, String action, Bundle params) throws Exception {
        String link = link(started(chat, action, params));
        for (String part : parts.split(" ")) {
            assertTrue(action + " opened " + link, link.contains(part));
        }
    }

    /** The started page's link and extras, as one string. */
    private static String link(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getDataString()));
        for (String key : intent.getExtras() == null ? java.util.Collections.<String>emptySet() : intent.getExtras().keySet()) {
            text.append(' ').append(key).append('=').append(intent.getExtras().get(key));
        }
        return text.toString();
    }

    private static boolean dialogSays(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    /** Runs the main looper (its clock too) until done; fails when it never is. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("waited in vain", done.getAsBoolean());
    }

    public static class Pulled {
        int count;
        boolean refreshed;

        public void onEventMainThread(ForcePullNewMessageEvent event) {
            count++;
        }

        public void onEventMainThread(RefreshConvInfoEvent event) {
            refreshed = true;
        }
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static class Waiting {
        int count;

        public void onEventMainThread(com.briretec.consult.event.WaitMessageArrivingEvent event) {
            count++;
        }
    }

    public static class Sent {
        SendMessageEvent event;

        public void onEventMainThread(SendMessageEvent event) {
            this.event = event;
        }
    }

    /** A text message the doctor sent just now. */
    private static MessageVO textJustSent() {
        MessageVO sent = new MessageVO();
        sent.mId = "m-9";
        sent.msgType = "1_0";
        sent.content = new com.briretec.imuikit.message.vo.TextVO("Drink more water");
        sent.senderType = 1;
        sent.sendTime = System.currentTimeMillis();
        return sent;
    }
}
