package com.briretec.imuikit.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgListPreviousMsgsListener;
import com.briretec.client.IntentRouter;
import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.client.uikit.R;
import com.briretec.consult.ConsultSdk;
import com.briretec.im.AHIMEngine;
import com.briretec.im.adapter.ErrorConverter;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMUserManager;
import com.briretec.imuikit.activity.ImageVideoGalleryActivity;
import com.briretec.imuikit.chatlist.ChatListPresenter;
import com.briretec.imuikit.component.ChatListComponent;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.model.MediaViewerDTO;
import com.briretec.imuikit.view.ContentDetailDialogFragment;
import com.briretec.imuikit.view.listview.ObservableTMPullToRefreshListView;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The chat page's message list: it opens on the newest page and loads the older one when the list
 * is at its top; a tap on a picture in the list opens the media viewer at that picture; a double
 * tap on a text shows it whole; a tap on a link in a text opens the link's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListActionsTest {

    static ChatPage open(FragmentActivity activity, AHIMUserId user, AHIMCid cid) {
        ChatPage page = new ChatPage(activity, cid, 1, user, new HashMap(), ChatPageSendTest.noCards());
        activity.setContentView(page.getInputView());
        // what the chat activities call from onCreate, onStart and onResume
        page.onShow();
        page.onHide();
        page.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** What the chat activities call from onPause, onStop and onDestroy. */
    static void close(ChatPage page) {
        page.scrollToBottom();
        page.refreshData();
        page.clearInput();
    }

    static AHIMUserId login(String uid) {
        AppInfo2.getInstance().init(RuntimeEnvironment.getApplication());
        // as the app start does: the IM user-info store keeps its table versions in its preferences
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        AHIMUserId user = new AHIMUserId("ALIDOC", uid, "patient");
        IMUserManager.getInstance().login(user, new HashMap<String, String>(), AHIMEngine.EngineType.AHIMEngineTypeDingTalk, null);
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    /** A text message in the conversation, as another page of the app sends it. */
    private static void store(AHIMUserId user, AHIMCid cid, String text) throws InterruptedException {
        int[] done = new int[1];
        IMUserManager.getInstance().getImManagerByCid(user, cid).getAhimManager().getMessageApi().sendMessage(
                new AHIMMsgSendMessage(cid, 1, "{\"text\":\"" + text + "\"}", null, null, null), new UploadCallback() {
                    public void OnSuccess(AHIMMessage message) { done[0] = 1; }
                    public void OnProgress(double progress) { }
                    public void OnFailure(AHIMError error) { done[0] = 2; }
                }, new HashMap<>());
        waitFor(() -> done[0] == 1);
    }

    private static List<String> texts(ChatPage page) {
        List<String> texts = new ArrayList<>();
        for (MessageVO row : presenter(page).getModel().getRows()) {
            if ("1_0".equals(row.msgType)) {
                texts.add(row.copyContent);
            }
        }
        return texts;
    }

    static ChatListPresenter presenter(ChatPage page) {
        return ((ChatListComponent) page.getChatListComponent()).getMessageManager();
    }

    /** The list's view of the row, as the list asks its adapter for it. */
    static View row(ChatPage page, int index) {
        ViewGroup list = ((ObservableTMPullToRefreshListView) ReflectionHelpers.getField(
                page.getChatListComponent(), "listView")).getObservableTMListView();
        return presenter(page).getAdapter().getView(index, null, list);
    }

    @Test
    public void olderPageLoadsWhenTheListIsAtItsTop() throws Exception {
        AHIMUserId user = login("20005");
        AHIMCid cid = new AHIMCid("ALIDOC", "300005");
        // 25 messages already in the conversation
        for (int i = 0; i < 25; i++) {
            store(user, cid, "m" + i);
        }
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, cid);

        // the newest page holds 20 (ChatListPresenter.PAGE_SIZE); the list, laid out at its top,
        // tells its to-top listener, which loads the 5 older ones in front
        waitFor(() -> texts(page).size() == 25);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            expected.add("m" + i);
        }
        assertEquals(expected, texts(page));
        close(page);
        host.pause().stop().destroy();
    }

    @Test
    public void tapOnAPictureOpensTheViewerAtIt() throws Exception {
        AHIMUserId user = login("20006");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        ChatPage page = open(activity, user, new AHIMCid("ALIDOC", "300006"));
        // two pictures picked in the album and sent, as the chat's photo action does
        String[] photos = new String[2];
        for (int i = 0; i < 2; i++) {
            File photo = new File(activity.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{1, 2, 3});
            }
            photos[i] = photo.getPath();
        }
        // the album's 500 ms double-open guard is process-wide: start and end as a fresh process
        ReflectionHelpers.setField(AlbumHelper.getInstance(), "lastClickTime", 0L);
        page.getInputController().getRenderer().route("Camera.choosePhoto", new Bundle(), null);
        AlbumHelper.getInstance().success(photos);
        ReflectionHelpers.setField(AlbumHelper.getInstance(), "lastClickTime", 0L);
        List<MessageVO> rows = presenter(page).getModel().getRows();
        waitFor(() -> rows.stream().filter(r -> "2_0".equals(r.msgType)).count() == 2);

        // the second picture is tapped
        int second = rows.size() - 1;
        while (!"2_0".equals(rows.get(second).msgType)) {
            second--;
        }
        shadowOf(activity).clearNextStartedActivities();
        row(page, second).findViewById(R.id.consult_base_content_img_message).performClick();

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageVideoGalleryActivity.class.getName(), viewer.getComponent().getClassName());
        MediaViewerDTO media = (MediaViewerDTO) viewer.getSerializableExtra("media_info");
        assertEquals(2, media.mediaInfoList.size());
        assertEquals(1, media.index);
        assertEquals("300006", viewer.getStringExtra("conversationId"));
        close(page);
        host.pause().stop().destroy();
    }

    @Test
    public void doubleTapOnATextShowsItWhole() throws Exception {
        AHIMUserId user = login("20007");
        AHIMCid cid = new AHIMCid("ALIDOC", "300007");
        store(user, cid, "a long answer from the doctor");
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity activity = host.setup().get();
        ChatPage page = open(activity, user, cid);
        waitFor(() -> texts(page).size() == 1);

        List<MessageVO> rows = presenter(page).getModel().getRows();
        View text = row(page, rows.size() - 1).findViewById(R.id.consult_base_content_content_text);
        long t = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t + 120, t + 120, MotionEvent.ACTION_DOWN, 5, 5, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t + 120, t + 140, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        ContentDetailDialogFragment detail = (ContentDetailDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ContentDetailDialogFragment");
        assertEquals("a long answer from the doctor", detail.getArguments().getString("content"));
        close(page);
        host.pause().stop().destroy();
    }

    @Test
    public void tapOnALinkInATextOpensItsPage() throws Exception {
        // as the app start registers them: routes and the navigation service
        RouterInitializer.registerRouters();
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        AHIMUserId user = login("20008");
        AHIMCid cid = new AHIMCid("ALIDOC", "300008");
        store(user, cid, "see www.example.com/guide please");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, cid);
        waitFor(() -> texts(page).size() == 1);

        List<MessageVO> rows = presenter(page).getModel().getRows();
        TextView text = row(page, rows.size() - 1).findViewById(R.id.consult_base_content_content_text);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        links[0].onClick(text);

        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.webview.BrowserActivity", web.getComponent().getClassName());
        assertEquals("https://www.example.com/guide", web.getStringExtra("url"));
        close(page);
        host.pause().stop().destroy();
    }

    /** The newest message of the conversation in the user's IM store. */
    static AIMMessage last(AHIMUserId user, String cid) {
        AIMMessage[] newest = new AIMMessage[1];
        AIMEngine.GetAIMEngine().GetIMManager(ErrorConverter.toAIMUserId(user)).GetMsgService().ListPreviousMsgs(cid, 0, 1,
                new AIMMsgListPreviousMsgsListener() {
                    public void OnSuccess(ArrayList<AIMMessage> messages, boolean hasMore) {
                        newest[0] = messages.isEmpty() ? null : messages.get(messages.size() - 1);
                    }
                    public void OnFailure(ArrayList<ArrayList<AIMMessage>> messages, AIMError error) { }
                });
        return newest[0];
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
