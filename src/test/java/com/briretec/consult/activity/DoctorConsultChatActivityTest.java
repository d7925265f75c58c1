package com.briretec.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briretec.client.FlutterEventRegistry;
import com.briretec.client.res.R;
import com.briretec.client.service.spi.EventBridge;
import com.briretec.consult.ConsultIMManager;
import com.briretec.consult.ConsultSdk;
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
 * "Consult.sumsUp" action opens the conclusion editor for that visit, which offers samples and a
 * pick from the messages, submits the diagnosis and advice and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorConsultChatActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void sumUpActionOpensConclusionEditorThatSubmits() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        // as DianApplicationLike and its Flutter launch task set up the app
        ConsultSdk.registerComponent(EventBridge.class, new FlutterEventRegistry());
        FlutterBoostManager.getInstance().setup2(app, null, null, new String[0], false, null);
        ConsultSdk.init(app, 1);
        ConsultSdk.onLogin("1001", "2001");
        for (int i = 0; i < 100 && !ConsultIMManager.getInstance().isClientReady(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        String ext = "{\"conversationType\":1,\"uiend\":\"" + Base64Utils.base64Encode("3001") + "\"}";
        Intent intent = new Intent(app, DoctorConsultChatActivity.class)
                .putExtra("sessionId", "cid-1").putExtra("ext_info", ext);
        ActivityController<DoctorConsultChatActivity> chatPage =
                Robolectric.buildActivity(DoctorConsultChatActivity.class, intent).setup();
        DoctorConsultChatActivity chat = chatPage.get();
        for (int i = 0; i < 300 && chat.getCurrentConversationInfo() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("visit-1", chat.getCurrentConversationInfo().originData.visitId);

        // a text message's long-press menu: the doctor saves the message as a quick reply
        MessageVO text = new MessageVO();
        text.msgType = "1_0";
        text.copyContent = "Drink more water";
        ChatPage imPage = (ChatPage) chat.imKit;
        ((ChatListComponent) imPage.getChatListComponent()).showMessageMenu(text, chat.findViewById(R.id.page_content_layout));
        TextView addTemplate = find(imPage.getLongClickDialogContainer(), "定义为快捷回复");
        ((View) addTemplate.getParent()).performClick();
        for (int i = 0; i < 300 && !ShadowToast.showedToast("添加成功"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(ShadowToast.showedToast("添加成功"));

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
        for (int i = 0; i < 300 && !page.get().isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(page.get().isFinishing());
        assertTrue(ShadowToast.showedToast("提交成功"));
        page.pause().stop().destroy();
        chatPage.pause().stop().destroy();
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

    public static class Sent {
        SendMessageEvent event;

        public void onEventMainThread(SendMessageEvent event) {
            this.event = event;
        }
    }
}
