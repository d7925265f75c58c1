package com.briretec.live.consult.activity.liveconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.LoginChecker;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.live.res.R;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.consult.ConsultSdk;
import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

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

import java.util.List;

/**
 * Live preview (route /live_consult_route/preview): a live not yet started lists the doctor card,
 * the live info, the footer and then the questions asked so far (gateway live.detail/1.0); a
 * signed-in watcher can follow a question ("me too"), ask one, delete their own and ask to be reminded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivePreviewActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ActivityStack.getInstance().init(app);
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
        Login.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void publishedLiveListsDoctorInfoAndQuestions() throws Exception {
        Intent intent = new Intent().putExtra(LivePreviewActivity.INTENT_LIVE_ID, "live-3");
        LivePreviewActivity page = Robolectric.buildActivity(LivePreviewActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; page.liveDetail == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<QuestionItem> rows = page.getNoticeAdapter().getItems();
        assertEquals(4, rows.size());
        assertEquals(2004, rows.get(0).viewType);
        assertEquals("Dr. Lin", rows.get(0).doctorInfo.doctorName);
        assertEquals("Sleep and the heart", rows.get(1).liveInfo.content);
        assertEquals(2003, rows.get(2).viewType);
        assertEquals("q-1", rows.get(3).question.id);

        // the doctor's block starts below the title bar that lies over the list, so the title bar
        // (back, share) covers none of it
        page.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        View doctor = find(page.getWindow().getDecorView(), RecyclerView.class).findViewHolderForAdapterPosition(0).itemView;
        int[] titleAt = new int[2];
        int[] liveTitleAt = new int[2];
        View titleBar = page.findViewById(R.id.rl_title);
        titleBar.getLocationInWindow(titleAt);
        doctor.findViewById(R.id.tv_live_title).getLocationInWindow(liveTitleAt);
        assertTrue(liveTitleAt[1] >= titleAt[1] + titleBar.getHeight());
        // the live has questions: the question header shows its title, not the empty state's retry
        RecyclerView list = find(page.getWindow().getDecorView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        assertTrue(list.findViewById(R.id.bt_anonymous_questions_title).isShown());
        assertFalse(list.findViewById(R.id.anonymous_questions_empty).isShown());
    }

    /**
     * A signed-in watcher taps "me too" (the add-one mark) on a question: the follow is sent to the
     * gateway (question.follow/1.0) and the question shows as followed, with one more follower.
     */
    @Test
    public void meTooOnAQuestionFollowsIt() throws Exception {
        ActivityController<LivePreviewActivity> controller = openSignedIn();
        LivePreviewActivity page = controller.get();
        RecyclerView list = find(page.getWindow().getDecorView(), RecyclerView.class);

        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.question_add_one).performClick();
        String follow = "/mtop.briretec.alidoc.living.user.question.follow/1.0";
        QuestionItem question = page.getNoticeAdapter().getItems().get(3);
        for (long end = System.currentTimeMillis() + 20_000; !Boolean.TRUE.equals(question.question.followed) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            question = page.getNoticeAdapter().getItems().get(3);
        }
        assertTrue(gateway.bodies.get(follow).contains("\"questionId\":\"q-1\""));
        assertTrue(gateway.bodies.get(follow).contains("\"isFollow\":\"true\""));
        assertEquals(Boolean.TRUE, question.question.followed);
        assertEquals("3", question.question.followNum);
        controller.pause().stop().destroy();
    }

    /**
     * A signed-in watcher asks a question from the preview's question header: the dialog sends it
     * (question.ask/1.0), closes, and the page lists the questions again (question.list/1.0), now
     * with the new one.
     */
    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    public void askedQuestionIsSentAndListed() throws Exception {
        ActivityController<LivePreviewActivity> controller = openSignedIn();
        LivePreviewActivity page = controller.get();
        RecyclerView list = find(page.getWindow().getDecorView(), RecyclerView.class);
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        // a tap at the ask button's centre reaches it (its row holds the whole question header)
        View button = list.findViewById(R.id.bt_anonymous_questions_title);
        com.taobao.ecoupon.activity.SettingActivityTest.tap(button);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("the tap opens the ask dialog", ask != null);
        assertFalse(((TextView) ask.findViewById(R.id.submit_btn)).getText().toString().isEmpty());
        ((EditText) ask.findViewById(R.id.input_et)).setText("Is a nap good for me?");
        ask.findViewById(R.id.submit_btn).performClick();
        List<QuestionItem> rows = page.getNoticeAdapter().getItems();
        for (long end = System.currentTimeMillis() + 20_000; rows.size() < 5 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            rows = page.getNoticeAdapter().getItems();
        }
        String sent = gateway.bodies.get("/mtop.briretec.alidoc.living.user.question.ask/1.0");
        assertTrue(sent, sent.contains("\"liveId\":\"live-3\"") && sent.contains("\"question\":\"Is a nap good for me?\""));
        assertFalse(ask.isShowing());
        assertEquals(5, rows.size());
        assertEquals("q-9", rows.get(4).question.id);
        controller.pause().stop().destroy();
    }

    /**
     * A watcher's own unanswered question: a long press offers to delete it; confirmed, the delete is
     * sent (question.delete/1.0) and the page loads the live again, now without the question.
     */
    @Test
    public void ownQuestionIsDeletedAfterConfirming() throws Exception {
        String detail = "/mtop.briretec.alidoc.living.user.live.detail/1.0";
        String answer;
        try (java.io.InputStream in = getClass().getResourceAsStream("/gateway" + detail + ".json")) {
            answer = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        gateway.answers.put(detail, answer.replace("\"followed\": false}", "\"followed\": false, \"isMine\": \"true\", \"status\": \"NOT_ANSWERED\"}"));
        ActivityController<LivePreviewActivity> controller = openSignedIn();
        LivePreviewActivity page = controller.get();
        RecyclerView list = find(page.getWindow().getDecorView(), RecyclerView.class);

        list.findViewHolderForAdapterPosition(3).itemView.performLongClick();
        page.tipPopup.getContentView().performClick();
        gateway.answers.put(detail, answer.replaceAll("\"extensions\".*\\}\\]\\}", "\"extensions\": {\"questions\": []}"));
        gateway.answers.put("/mtop.briretec.alidoc.living.user.question.delete/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}");
        ShadowDialog.getLatestDialog().findViewById(R.id.live_dialog_btn_ok).performClick();
        for (long end = System.currentTimeMillis() + 20_000; page.getNoticeAdapter().getItems().size() > 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String sent = gateway.bodies.get("/mtop.briretec.alidoc.living.user.question.delete/1.0");
        assertTrue(sent, sent.contains("\"liveId\":\"live-3\"") && sent.contains("\"questionId\":\"q-1\""));
        assertEquals(3, page.getNoticeAdapter().getItems().size());
        controller.pause().stop().destroy();
    }

    /**
     * A signed-in watcher (notifications allowed) taps the live info's remind button: the reminder
     * is asked for (live.remindBegin/1.0) and the live shows as reminded.
     */
    @Test
    public void remindButtonAsksToBeRemindedOfTheLive() throws Exception {
        gateway.answers.put("/mtop.briretec.alidoc.living.user.live.remindBegin/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}");
        ActivityController<LivePreviewActivity> controller = openSignedIn();
        LivePreviewActivity page = controller.get();
        RecyclerView list = find(page.getWindow().getDecorView(), RecyclerView.class);
        assertFalse(page.getNoticeAdapter().getItems().get(1).liveInfo.reminded);

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.question_type).performClick();
        for (long end = System.currentTimeMillis() + 20_000; !page.getNoticeAdapter().getItems().get(1).liveInfo.reminded && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String sent = gateway.bodies.get("/mtop.briretec.alidoc.living.user.live.remindBegin/1.0");
        assertTrue(sent, sent.contains("\"liveId\":\"live-3\""));
        assertTrue(page.getNoticeAdapter().getItems().get(1).liveInfo.reminded);
        controller.pause().stop().destroy();
    }

    /** The preview of live-3 for a signed-in watcher, loaded and laid out. */
    private static ActivityController<LivePreviewActivity> openSignedIn() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // as the launch tasks register it and as a signed-in doctor has it
        ConsultSdk.registerComponent(ConfigFlag.class, new LoginChecker());
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
        Login.signIn("doctor");
        Intent intent = new Intent().putExtra(LivePreviewActivity.INTENT_LIVE_ID, "live-3");
        ActivityController<LivePreviewActivity> controller = Robolectric.buildActivity(LivePreviewActivity.class, intent).setup();
        for (long end = System.currentTimeMillis() + 20_000; controller.get().liveDetail == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = find(controller.get().getWindow().getDecorView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return controller;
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
}
