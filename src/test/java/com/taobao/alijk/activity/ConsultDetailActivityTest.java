package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.activity.RevisitPrescriptionPreviewActivity;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.presenter.ConsultDetailPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The consult detail page loads the conversation from the gateway into its message list; a double tap
 * on a message shows its whole text; voice messages show their length and play on a tap; the title bar's
 * "more" leads to the order; the reply box takes the doctor's text; the input bar sends a typed message;
 * the patient's medical record and info-completion cards show on the left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsultDetailActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
        Login.signIn("doctor");
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** Opens the page and waits for the conversation's first messages from the gateway. */
    private static ActivityController<ConsultDetailActivity> openLoaded(Intent intent) throws InterruptedException {
        ActivityController<ConsultDetailActivity> page = Robolectric.buildActivity(ConsultDetailActivity.class, intent).setup();
        for (long end = System.currentTimeMillis() + 20_000; page.get().getPresenter().getAdapter().getCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void showsConversationMessages() throws Exception {
        Intent intent = new Intent().putExtra("consultId", "c1").putExtra("userId", "11").putExtra("userIndexId", "12");
        ConsultDetailActivity activity = openLoaded(intent).get();
        ConsultDetailPresenter presenter = activity.getPresenter();
        // The gateway here answers every page alike, so older pages may have been put in front;
        // the newest messages stay at the end of the list.
        int count = presenter.getAdapter().getCount();
        assertTrue(count >= 2);
        assertEquals("Headache for two days", ((ConsultDetailListItem) presenter.getAdapter().getItem(count - 2)).dialogContentVO.text);
        assertEquals("Any fever?", ((ConsultDetailListItem) presenter.getAdapter().getItem(count - 1)).dialogContentVO.text);
        assertEquals("o1", activity.orderId);

        // a double tap on a message opens its whole text; a tap there closes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = presenter.getAdapter().getView(count - 1, null, new FrameLayout(activity));
        row.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsultTextActivity.class.getName(), next.getComponent().getClassName());
        ConsultTextActivity text = Robolectric.buildActivity(ConsultTextActivity.class, next).setup().get();
        TextView shown = text.findViewById(R.id.selvodor_dr_consult_text);
        assertEquals("Any fever?", shown.getText().toString());
        shown.performClick();
        assertTrue(text.isFinishing());
    }

    /** The title bar's "more" opens the bottom choice of complaint call and order; the order opens its detail. */
    @Test
    public void moreMenuOpensTheOrder() throws Exception {
        Intent intent = new Intent().putExtra("consultId", "c1").putExtra("userId", "11").putExtra("userIndexId", "12");
        ActivityController<ConsultDetailActivity> page = openLoaded(intent);
        View more = page.get().findViewById(R.id.selvodor_dr_consult_actionbar_right);
        // "more" shows inside the title bar
        assertTrue(more.getHeight() > 0 && more.getBottom() <= ((View) more.getParent()).getHeight());
        more.performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.selvodor_ui_bottom_dialog_select_dialog_list);
        assertEquals(2, choices.getAdapter().getCount());
        choices.performItemClick(null, 1, 1);
        Intent next = shadowOf(page.get()).getNextStartedActivity();
        assertEquals("com.taobao.alijk.dr.activity.JKOrderDetailActivity", next.getComponent().getClassName());
        assertEquals("o1", next.getStringExtra("key_order_id"));
        assertEquals("v1", next.getStringExtra("visitId"));
        page.pause().stop().destroy();
    }

    /**
     * A revisit chat from the home messages, being answered: the reply box takes the doctor's text and keeps its one-line height;
     * the work top's menu opens below the reply box, the conversation keeping its room; a quick reply tapped in the
     * menu's quick reply list goes into the reply box.
     */
    @Test
    public void replyBoxTakesText() throws Exception {
        gateway.answers.put("/mtop.briretec.alidoc.dialog.get/5.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"orderStatus\":\"DIAGNOSING\",\"orderId\":\"o1\",\"visitId\":\"v1\","
                + "\"dialogItemList\":[{\"id\":\"d1\",\"rsType\":1,\"timeStamp\":1000,\"dialogContentVO\":{\"text\":\"Headache\"}}]}}");
        Intent intent = new Intent().putExtra("consultId", "c1").putExtra("userId", "11").putExtra("userIndexId", "12")
                .putExtra("dialogType", "10").putExtra("mergeType", "1");
        ActivityController<ConsultDetailActivity> page = openLoaded(intent);
        EditText reply = page.get().findViewById(R.id.selvodor_dr_consult_message_worktop_input_text);
        assertTrue(reply.isShown());
        reply.setText("Rest well");
        shadowOf(Looper.getMainLooper()).idle();
        View box = page.get().findViewById(R.id.selvodor_dr_consult_message_worktop_input_view);
        assertEquals(Math.round(46 * page.get().getResources().getDisplayMetrics().density), box.getHeight());

        gateway.answers.put("/mtop.briretec.service.item.message.list/2.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"messageList\":[{\"messageId\":\"m1\",\"message\":\"Drink warm water\"}]}}");
        page.get().findViewById(R.id.selvodor_dr_consult_message_worktop_input_top_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().findViewById(R.id.selvodor_dr_consult_detail_root_layout).getHeight() > 0);
        assertTrue(reply.isShown() && reply.getHeight() > 0);
        com.taobao.ecoupon.activity.SettingActivityTest.tap(ReflectionHelpers.getField(page.get().workTopView, "fastResponseView"));
        for (long end = System.currentTimeMillis() + 20_000; !(ShadowDialog.getLatestDialog() instanceof com.taobao.alijk.view.MessageTemplateDialog) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView replies = ShadowDialog.getLatestDialog().findViewById(R.id.message_list);
        shadowOf(Looper.getMainLooper()).idle();
        com.taobao.ecoupon.activity.SettingActivityTest.tap(replies.getChildAt(0).findViewById(R.id.selvodor_message_content));
        assertEquals("Drink warm water", reply.getText().toString());
        page.pause().stop().destroy();
    }

    /** In a diagnosed consult the doctor's typed message goes out by the input bar's send button. */
    @Test
    public void sendButtonSendsTheTypedMessage() throws Exception {
        gateway.answers.put("/mtop.briretec.alidoc.dialog.get/5.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"orderStatus\":\"DIAGNOSED\",\"orderId\":\"o1\","
                + "\"dialogItemList\":[{\"id\":\"d1\",\"rsType\":1,\"timeStamp\":1000,\"dialogContentVO\":{\"text\":\"Headache\"}}]}}");
        Intent intent = new Intent().putExtra("consultId", "21").putExtra("userId", "11").putExtra("userIndexId", "12");
        ActivityController<ConsultDetailActivity> page = openLoaded(intent);
        ((EditText) page.get().findViewById(R.id.input_editText)).setText("Rest");
        shadowOf(Looper.getMainLooper()).idle();
        View send = page.get().findViewById(R.id.input_send);
        assertTrue(send.getWidth() > 0 && send.getHeight() > 0);
        send.performClick();
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey("/mtop.briretec.alidoc.dialog.create/3.0") && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(gateway.bodies.get("/mtop.briretec.alidoc.dialog.create/3.0").contains("Rest"));
        page.pause().stop().destroy();
    }

    /**
     * Voice messages: the patient's shows its length; a tap on the doctor's plays it, its row
     * saying so and animating while it plays.
     */
    @Test
    public void voiceMessagesShowAndPlay() throws Exception {
        // (an order past its grab time: the page does not keep asking for newer messages, a load
        // stopping any playback)
        gateway.answers.put("/mtop.briretec.alidoc.dialog.get/5.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"orderId\":\"o1\",\"paidStd\":true,\"dialogItemList\":["
                + "{\"id\":\"d1\",\"rsType\":1,\"timeStamp\":1000,\"dialogContentVO\":{\"radio\":\"https://media.example/ask.mp3\",\"radioTime\":\"5\"}},"
                + "{\"id\":\"d2\",\"rsType\":2,\"timeStamp\":2000,\"dialogContentVO\":{\"radio\":\"https://media.example/answer.mp3\",\"radioTime\":\"3\"}}]}}");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/answer.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = new Intent().putExtra("consultId", "c1").putExtra("userId", "11").putExtra("userIndexId", "12");
        ActivityController<ConsultDetailActivity> page = openLoaded(intent);
        ConsultDetailPresenter presenter = page.get().getPresenter();
        // the page asks for older messages until there are none
        gateway.answers.put("/mtop.briretec.alidoc.dialog.get/5.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"paidStd\":true,\"dialogItemList\":[]}}");
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int count = presenter.getAdapter().getCount();
        View patient = presenter.getAdapter().getView(count - 2, null, new FrameLayout(page.get()));
        assertEquals("5\"", ((TextView) patient.findViewById(R.id.selvodor_dr_consult_detail_duration)).getText().toString());

        View doctor = presenter.getAdapter().getView(count - 1, null, new FrameLayout(page.get()));
        View bubble = doctor.findViewById(R.id.selvodor_dr_consult_detail_radio);
        long now = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.get().getString(R.string.selvodor_dr_consult_item_playing),
                ((TextView) doctor.findViewById(R.id.selvodor_dr_consult_detail_text)).getText().toString());
        assertTrue(((AnimationDrawable) ((ImageView) doctor.findViewById(R.id.selvodor_dr_consult_detail_talk)).getDrawable()).isRunning());
        page.pause().stop().destroy();
    }

    /**
     * The patient's medical record and info-completion cards show their text, on the left with a 40dp gap on the right;
     * a tap on the record's name opens the patient's info, a tap on a card's resend line sends that card again.
     */
    @Test
    public void patientCardsShowOnTheLeft() throws Exception {
        gateway.answers.put("/mtop.briretec.alidoc.dialog.get/5.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"orderId\":\"o1\",\"paidStd\":true,\"dialogItemList\":["
                + "{\"id\":\"d1\",\"rsType\":1,\"timeStamp\":1000,\"dialogContentVO\":{\"medicalRecord\":{\"name\":\"Han Meimei\",\"gender\":\"F\",\"age\":\"30\"}}},"
                + "{\"id\":\"d2\",\"rsType\":1,\"timeStamp\":2000,\"dialogContentVO\":{\"compensateInfoVO\":{\"content\":\"Please complete your info\",\"status\":\"WAIT_COMPENSATE\"}}},"
                + "{\"id\":\"d3\",\"rsType\":2,\"timeStamp\":3000,\"dialogContentVO\":{\"preDrug\":[{\"drugName\":\"Aspirin\"}]}}]}}");
        Intent intent = new Intent().putExtra("consultId", "c1").putExtra("userId", "11").putExtra("userIndexId", "12");
        ActivityController<ConsultDetailActivity> page = openLoaded(intent);
        ConsultDetailPresenter presenter = page.get().getPresenter();
        int count = presenter.getAdapter().getCount();
        int gap = Math.round(40 * page.get().getResources().getDisplayMetrics().density);
        View record = presenter.getAdapter().getView(count - 3, null, new FrameLayout(page.get()));
        assertEquals("Han Meimei", ((TextView) record.findViewById(R.id.medical_record_card_name)).getText().toString());
        assertEquals(gap, ((ViewGroup.MarginLayoutParams) record.findViewById(R.id.selvodor_dr_consult_medical_record_card).getLayoutParams()).rightMargin);
        tap(page.get(), record, record.findViewById(R.id.medical_record_card_name));
        Intent info = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(RevisitPrescriptionPreviewActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(info.getBooleanExtra("openPatientInfoView", false));

        View fill = presenter.getAdapter().getView(presenter.getAdapter().getCount() - 2, null, new FrameLayout(page.get()));
        assertEquals("Please complete your info", ((TextView) fill.findViewById(R.id.selvodor_dr_consult_mian_text)).getText().toString());
        assertEquals(gap, ((ViewGroup.MarginLayoutParams) fill.findViewById(R.id.selvodor_dr_consult_prescription_card).getLayoutParams()).rightMargin);
        tap(page.get(), fill, fill.findViewById(R.id.prescription_card_foot_button));
        awaitResend("INFO");
        // a sent card reloads the conversation, so the rows are counted again
        View drugs = presenter.getAdapter().getView(presenter.getAdapter().getCount() - 1, null, new FrameLayout(page.get()));
        tap(page.get(), drugs, drugs.findViewById(R.id.selvodor_dr_consult_confirm_medicine_card_status));
        awaitResend("DRUG");
        page.pause().stop().destroy();
    }

    /** Puts a list row on the page and taps the middle of one of its views, as a finger does. */
    private static void tap(ConsultDetailActivity page, View row, View target) {
        page.addContentView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        com.taobao.ecoupon.activity.SettingActivityTest.tap(target);
    }

    /** Waits for the gateway to be asked to send the card of the given type again. */
    private void awaitResend(String cardType) throws Exception {
        String path = "/mtop.briretec.revisit.prescription.send.again/2.1";
        for (long end = System.currentTimeMillis() + 20_000; !java.net.URLDecoder.decode(gateway.bodies.getOrDefault(path, ""), "UTF-8").contains(cardType) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(java.net.URLDecoder.decode(gateway.bodies.getOrDefault(path, ""), "UTF-8").contains(cardType));
    }
}
