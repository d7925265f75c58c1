package com.briretec.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.briretec.client.share.ShareInitializer;
import com.briretec.share.core.model.ShareChannelItem;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void sharePanelListsTheChannelsAndCopiesTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ShareInitializer.init(app);

        // what the "/share/dialog" route starts
        Intent intent = new Intent(app, AHShareDialogActivity.class)
                .putExtra("title", "健康科普")
                .putExtra("shareUrl", "https://m.site.example/article/7");
        AHShareDialogActivity activity = Robolectric.buildActivity(AHShareDialogActivity.class, intent).setup().get();
        AHShareDialogFragment panel = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AHShareDialogFragment) {
                panel = (AHShareDialogFragment) fragment;
            }
        }
        assertNotNull(panel);
        // the link's host is not on the trusted list, so the app channels are dropped: poster and copy link stay
        assertEquals(2, panel.adapter.getItemCount());

        ShareChannelItem copy = null;
        for (ShareChannelItem item : panel.settings.getShareChannelItems()) {
            if ("copy_url".equals(item.getChannel())) {
                copy = item;
            }
        }
        new ItemClickListener(panel).onChannelClick(null, 1, copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.site.example/article/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
