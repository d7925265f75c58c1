package com.briretec.imuikit.chatpage;

import static com.briretec.imuikit.chatpage.ChatListActionsTest.close;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.login;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.open;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.presenter;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.row;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgChangeListener;
import com.alibaba.android.ark.AIMMsgListPreviousMsgsListener;
import com.alibaba.android.ark.AIMUserId;
import com.briretec.client.uikit.R;
import com.briretec.im.adapter.ErrorConverter;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.audio.AudioMessagePlayer;
import com.briretec.imuikit.audio.AudioReadStates;
import com.briretec.imuikit.audio.SendAudioRecordHelper;
import com.briretec.imuikit.message.vo.AudioVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.view.listview.ObservableTMPullToRefreshListView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Voice messages on the chat page: a finished recording is sent and listed with its length; the
 * long-press menu of a voice message asks the gateway to turn it into text (the row shows the
 * conversion under way, then the text once the IM service announces it) and switches the
 * conversation to earpiece playback, which the next tap on
 * the voice message uses.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceMessageTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() throws InterruptedException {
        gateway.stop();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Records a 3-second voice message in the chat page's input bar; returns the voice row's index. */
    private static int recordVoice(ChatPage page) throws Exception {
        Object inputBar = ReflectionHelpers.getField(page.getInputComponent(), "contentPanel");
        SendAudioRecordHelper recorder = ReflectionHelpers.getField(inputBar, "voiceRecorder");
        try (FileOutputStream out = new FileOutputStream(new File(recorder.getMp3Path()))) {
            out.write(new byte[]{1, 2, 3});
        }
        // what the recorder reports when the mp3 is written (its encoder is native, absent here)
        Object finished = ReflectionHelpers.callConstructor(Class.forName("com.briretec.imuikit.audio.AudioRecordCallback"),
                ClassParameter.from(SendAudioRecordHelper.class, recorder));
        ReflectionHelpers.callInstanceMethod(finished, "onFinish",
                ClassParameter.from(String.class, recorder.getMp3Path()), ClassParameter.from(int.class, 3000));
        List<MessageVO> rows = presenter(page).getModel().getRows();
        waitFor(() -> !rows.isEmpty() && rows.get(rows.size() - 1).mId != null);
        return rows.size() - 1;
    }

    /** Holds a finger on the message (the row's long-press layout), then taps the menu item with the title. */
    static void pressMenuItem(ChatPage page, int index, String title) {
        // the row as the list shows it (the long press is timed on the attached view)
        ListView list = ((ObservableTMPullToRefreshListView) ReflectionHelpers.getField(
                page.getChatListComponent(), "listView")).getObservableTMListView();
        ShadowLooper.idleMainLooper();
        View content = list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition())
                .findViewById(R.id.consult_base_view_layout);
        long t = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        TextView item = find(page.getLongClickDialogContainer(), title);
        assertNotNull(title, item);
        ((View) item.getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recordedVoiceIsSentAndItsTextAsked() throws Exception {
        gateway.start();
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20011");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, new AHIMCid("ALIDOC", "300011"));
        int voice = recordVoice(page);

        MessageVO sent = presenter(page).getModel().getRows().get(voice);
        assertEquals("3_0", sent.msgType);
        assertEquals(3f, ((AudioVO) sent.content).duration, 0f);
        assertEquals("3\"", ((TextView) row(page, voice).findViewById(R.id.consult_audio_duration)).getText().toString());
        // the talk icon (a wrap_content image) has a size to show at
        assertTrue(((ImageView) row(page, voice).findViewById(R.id.consult_audio_talk_img)).getDrawable().getIntrinsicWidth() > 0);

        pressMenuItem(page, voice, "转文字");
        String ask = "/mtop.briretec.common.im.func.radioToText/1.0";
        waitFor(() -> gateway.bodies.containsKey(ask));
        assertTrue(gateway.bodies.get(ask), gateway.bodies.get(ask).contains(sent.mId)
                && gateway.bodies.get(ask).contains("300011"));
        assertEquals(View.VISIBLE, row(page, voice).findViewById(R.id.convert_text_loading).getVisibility());
        close(page);
        host.pause().stop().destroy();
    }

    /**
     * The text asked for arrives as the IM service announces it: the voice message's extension
     * changed, now holding the text; the row shows it in place of the spinner.
     */
    @Test
    public void textOfTheVoiceShowsWhenTheServerAddsIt() throws Exception {
        gateway.start();
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20061");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, new AHIMCid("ALIDOC", "300061"));
        int voice = recordVoice(page);
        pressMenuItem(page, voice, "转文字");

        AIMMessage stored = ChatListActionsTest.last(user, "ALIDOC-300061@briretec");
        stored.extension.put("radioToText", "take it twice a day");
        ArrayList<AIMMessage> changed = new ArrayList<>();
        changed.add(stored);
        List<AIMMsgChangeListener> listeners = ReflectionHelpers.getField(AIMEngine.GetAIMEngine()
                .GetIMManager(ErrorConverter.toAIMUserId(user)).GetMsgService(), "changeListeners");
        for (AIMMsgChangeListener listener : listeners) {
            listener.OnMsgExtensionChanged(changed);
        }
        waitFor(() -> row(page, voice).findViewById(R.id.convert_text_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(page, voice).findViewById(R.id.convert_text_layout).getVisibility());
        assertEquals("take it twice a day", ((TextView) row(page, voice).findViewById(R.id.convert_text_tv)).getText().toString());
        close(page);
        host.pause().stop().destroy();
    }

    @Test
    public void earpieceModeRoutesTheNextPlaybackToTheEarpiece() throws Exception {
        gateway.start();
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20012");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, new AHIMCid("ALIDOC", "300012"));
        int voice = recordVoice(page);

        pressMenuItem(page, voice, "听筒播放");
        assertEquals("已切换为听筒播放", ShadowToast.getTextOfLatestToast());
        // the recorded file plays (the media framework here needs to be told its length)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        row(page, voice).findViewById(R.id.consult_audio_audio).performClick();
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        // the earpiece hint shows with its icon (a wrap_content image) sized to show
        View hint = ShadowToast.getLatestToast().getView();
        assertEquals("切换听筒播放模式\n请贴近手机聆听", ((TextView) hint.findViewById(R.id.im_uikit_text_image_toast_center_tip_tv)).getText().toString());
        assertTrue(((ImageView) hint.findViewById(R.id.im_uikit_text_image_toast_center_tip_iv)).getDrawable().getIntrinsicHeight() > 0);

        // the menu now offers the way back to the speaker
        pressMenuItem(page, voice, "扬声器播放");
        assertEquals("已切换为扬声器播放", ShadowToast.getTextOfLatestToast());
        AudioReadStates.setPlayed("300012", false);
        close(page);
        host.pause().stop().destroy();
    }

    /**
     * An incoming voice message is played to its end (then its completion tone): the next unread
     * incoming voice message plays and counts as heard, also when it came more than five minutes
     * later and the list shows a time tag between the two.
     */
    @Test
    public void nextUnreadVoicePlaysAcrossATimeTag() throws Exception {
        gateway.start();
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20013");
        AHIMCid cid = new AHIMCid("ALIDOC", "300013");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, cid);
        recordVoice(page);
        recordVoice(page);
        // as the server holds them: both from the doctor, unheard, the first ten minutes earlier
        ArrayList<AIMMessage> stored = new ArrayList<>();
        waitFor(() -> {
            stored.clear();
            AIMEngine.GetAIMEngine().GetIMManager(ErrorConverter.toAIMUserId(user)).GetMsgService().ListPreviousMsgs(
                    "ALIDOC-300013@briretec", 0, 2, new AIMMsgListPreviousMsgsListener() {
                        public void OnSuccess(ArrayList<AIMMessage> messages, boolean hasMore) { stored.addAll(messages); }
                        public void OnFailure(ArrayList<ArrayList<AIMMessage>> messages, AIMError error) { }
                    });
            return stored.size() == 2 && stored.get(1).mid != null;
        });
        close(page);
        for (AIMMessage m : stored) {
            m.sender = new AIMUserId("30013", "ALIDOC");
            m.localExtension.remove("isReadRadio");
            m.userExtension.remove("isReadRadio");
        }
        stored.get(0).createdAt -= 10 * 60 * 1000L;
        page = open(host.get(), user, cid);
        List<MessageVO> rows = presenter(page).getModel().getRows();
        waitFor(() -> rows.size() == 4);
        MessageVO next = rows.get(3);
        assertFalse(((AudioVO) next.content).read);

        // the first is tapped and plays to its end, then the completion tone (the files play for 3 s here)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        row(page, 1).findViewById(R.id.consult_audio_audio).performClick();
        // the sound is off here: the hint to turn it up shows with its icon (a wrap_content image) sized to show
        View hint = ShadowToast.getLatestToast().getView();
        assertEquals("请调大音量后播放", ((TextView) hint.findViewById(R.id.im_uikit_text_image_toast_center_tip_tv)).getText().toString());
        assertTrue(((ImageView) hint.findViewById(R.id.im_uikit_text_image_toast_center_tip_iv)).getDrawable().getIntrinsicHeight() > 0);
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(((AudioVO) next.content).read);
        AudioMessagePlayer.getInstance().stopPlayback();
        close(page);
        host.pause().stop().destroy();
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
}
