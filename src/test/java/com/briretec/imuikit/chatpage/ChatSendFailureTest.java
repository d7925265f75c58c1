package com.briretec.imuikit.chatpage;

import static com.briretec.imuikit.chatpage.ChatListActionsTest.close;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.login;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.open;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.presenter;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.row;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.uikit.R;
import com.briretec.im.AHIMMediaService;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.upload.UploadManager;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.view.listview.ObservableTMPullToRefreshListView;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A message the chat page cannot send: a picture picked in the album that cannot be read is not
 * sent, and the user is told why (SendMessageErrorHandler).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendFailureTest {

    @Test
    public void unreadablePictureIsReportedAndNotSent() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20022");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, new AHIMCid("ALIDOC", "300022"));

        // the album's 500 ms double-open guard is process-wide: start and end as a fresh process
        ReflectionHelpers.setField(AlbumHelper.getInstance(), "lastClickTime", 0L);
        page.getInputController().getRenderer().route("Camera.choosePhoto", new Bundle(), null);
        AlbumHelper.getInstance().success(new String[]{new File(host.get().getCacheDir(), "gone.jpg").getPath()});
        ReflectionHelpers.setField(AlbumHelper.getInstance(), "lastClickTime", 0L);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("文件处理失败"));
        assertTrue(presenter(page).getModel().getRows().stream().noneMatch(r -> "2_0".equals(r.msgType)));
        close(page);
        host.pause().stop().destroy();
    }

    @Test
    public void pictureWhoseUploadFailedIsSentAgainFromItsRow() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20023");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, new AHIMCid("ALIDOC", "300023"));
        File photo = new File(host.get().getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        long prepared = prepared();
        ReflectionHelpers.setField(AlbumHelper.getInstance(), "lastClickTime", 0L);
        page.getInputController().getRenderer().route("Camera.choosePhoto", new Bundle(), null);
        AlbumHelper.getInstance().success(new String[]{photo.getPath()});
        ReflectionHelpers.setField(AlbumHelper.getInstance(), "lastClickTime", 0L);
        // the picture is copied into the IM media cache on a worker thread; the copy is gone before
        // the upload reads it (as when the cache is cleared), so the upload fails
        for (long end = System.currentTimeMillis() + 20_000; prepared() == prepared && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        deleteFiles(new File(AHIMMediaService.getInstance().getMediaCacheDir()));
        List<MessageVO> rows = presenter(page).getModel().getRows();
        waitFor(() -> rows.stream().anyMatch(r -> "2_0".equals(r.msgType) && r.sendStatus == 2));

        int failed = rows.size() - 1;
        View fail = row(page, failed).findViewById(R.id.consult_base_content_status_fail);
        assertEquals(View.VISIBLE, fail.getVisibility());
        // on the page the icon has room to be tapped, beside the picture
        ListView list = ((ObservableTMPullToRefreshListView) ReflectionHelpers.getField(
                page.getChatListComponent(), "listView")).getObservableTMListView();
        ShadowLooper.idleMainLooper();
        View shown = list.getChildAt(failed + list.getHeaderViewsCount() - list.getFirstVisiblePosition())
                .findViewById(R.id.consult_base_content_status_fail);
        assertTrue(shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
        fail.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("上传失败"));
        close(page);
        host.pause().stop().destroy();
    }

    /** Media files prepared so far (UploadManager's preparing thread). */
    private static long prepared() {
        ThreadPoolExecutor prepare = ReflectionHelpers.getStaticField(UploadManager.class, "singleThreadExecutor");
        return prepare == null ? 0 : prepare.getCompletedTaskCount();
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteFiles(files[i]);
            files[i].delete();
        }
    }
}
