package com.briretec.imuikit.chatpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.appinfo.AppInfo2;
import com.briretec.im.AHIMEngine;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.IMUserManager;
import com.briretec.imkit.listener.ConversationFetchListener;
import com.briretec.imuikit.component.ChatListComponent;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.alijk.album.controller.AlbumSwitchAcitivity;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * The chat page's plugins, as its message cards and panel route to them: "Photo.viewPhoto" opens
 * the photo viewer with the pictures (web pictures fetched afresh); "Camera.choosePhoto" opens the
 * album, and the photo picked there is sent into the conversation as an image message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPagePluginsTest {

    @Test
    public void viewPhotoAndChoosePhoto() throws Exception {
        AppInfo2.getInstance().init(RuntimeEnvironment.getApplication());
        AHIMUserId user = new AHIMUserId("ALIDOC", "20004", "patient");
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
        ChatPage page = new ChatPage(activity, new AHIMCid("ALIDOC", "300003"), 1, user, new HashMap(),
                ChatPageSendTest.noCards());
        activity.setContentView(page.getInputView());
        page.onShow();
        shadowOf(Looper.getMainLooper()).idle();

        Bundle pics = new Bundle();
        pics.putStringArray("pics", new String[]{"https://img.example/a.png", "https://img.example/b.png?w=1"});
        page.getInputController().getRenderer().route("Photo.viewPhoto", pics, null);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(JKGalleryActivity.class.getName(), viewer.getComponent().getClassName());
        assertArrayEquals(new String[]{"https://img.example/a.png?ignoreCache=true",
                "https://img.example/b.png?w=1&ignoreCache=true"}, viewer.getStringArrayExtra("selvodor_pic_urls"));
        // the viewer shows the pictures full screen, with no action bar above them
        ActivityController<JKGalleryActivity> gallery = Robolectric.buildActivity(JKGalleryActivity.class, viewer).setup();
        assertNull(gallery.get().getSupportActionBar());
        gallery.pause().stop().destroy();

        page.getInputController().getRenderer().route("Camera.choosePhoto", new Bundle(), null);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumSwitchAcitivity.class.getName(), album.getComponent().getClassName());
        assertEquals(9, album.getIntExtra("max_photo_number", 0));

        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        AlbumHelper.getInstance().success(new String[]{photo.getPath()});
        List<MessageVO> rows = ((ChatListComponent) page.getChatListComponent()).getMessageManager().getModel().getRows();
        for (long end = System.currentTimeMillis() + 20_000; rows.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2_0", rows.get(rows.size() - 1).msgType);
        host.pause().stop().destroy();
    }
}
