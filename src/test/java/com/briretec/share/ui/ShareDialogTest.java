package com.briretec.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.briretec.client.config.RemoteConfigs;
import com.briretec.client.share.ShareInitializer;
import com.briretec.share.core.R;
import com.briretec.share.core.model.ShareChannelItem;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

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
        ActivityController<AHShareDialogActivity> controller = Robolectric.buildActivity(AHShareDialogActivity.class, intent).setup();
        AHShareDialogActivity activity = controller.get();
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
        controller.destroy();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the QR code's pixels are drawn
    public void posterChannelShowsThePosterWithItsQrCodeAndHandsItOnAsAPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ShareInitializer.init(app);
        java.io.File poster = java.io.File.createTempFile("poster", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(30, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", poster);
        Intent intent = new Intent(app, AHShareDialogActivity.class)
                .putExtra("title", "健康科普")
                .putExtra("shareUrl", "https://m.site.example/article/7")
                .putExtra("posterUrl", poster.toURI().toString())
                .putExtra("qrcodeUrl", "https://m.site.example/article/7");
        ActivityController<AHShareDialogActivity> controller = Robolectric.buildActivity(AHShareDialogActivity.class, intent).setup();
        AHShareDialogActivity activity = controller.get();
        AHShareDialogFragment panel = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AHShareDialogFragment) {
                panel = (AHShareDialogFragment) fragment;
            }
        }
        new ItemClickListener(panel).onChannelClick(null, 0, channel(panel.settings.getShareChannelItems(), "poster"));
        shadowOf(Looper.getMainLooper()).idle();

        // poster mode: the poster with the link's QR code above the picture channels
        assertEquals(View.VISIBLE, panel.customViewContainer.getVisibility());
        SharePosterView posterView = (SharePosterView) panel.customViewContainer.getChildAt(0);
        for (long end = System.currentTimeMillis() + 20_000; (posterView.qrCodeImage.getDrawable() == null || posterView.getVisibility() != View.VISIBLE) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, posterView.getVisibility());
        assertTrue(posterView.qrCodeImage.getDrawable() instanceof BitmapDrawable);
        // the app icon (share_app_icon) sits in the code's middle
        android.graphics.Bitmap qrCode = ((BitmapDrawable) posterView.qrCodeImage.getDrawable()).getBitmap();
        assertEquals(0xFF1E88E5, qrCode.getPixel(qrCode.getWidth() / 2, qrCode.getHeight() / 2));
        // the QR code's link is not trusted either: of the picture channels only "save" stays
        assertEquals(1, panel.adapter.getItemCount());

        new ItemClickListener(panel).onChannelClick(null, 0, channel(panel.settings.getImagePanelItems(), "image_save"));
        // the poster as drawn is what the channel gets (saving it into the gallery needs the media store)
        assertNotNull(panel.shareData.getImageBitmap());
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
    }

    /** A poster that failed to load and is asked for again: the picture handed on is the poster now shown. */
    @Test
    public void aPosterRetriedAfterAFailedLoadIsThePictureHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ShareInitializer.init(app);
        java.io.File poster = new java.io.File(app.getCacheDir(), "late-poster.png");
        Intent intent = new Intent(app, AHShareDialogActivity.class)
                .putExtra("title", "健康科普")
                .putExtra("shareUrl", "https://m.site.example/article/7")
                .putExtra("posterUrl", poster.toURI().toString());
        ActivityController<AHShareDialogActivity> controller = Robolectric.buildActivity(AHShareDialogActivity.class, intent).setup();
        AHShareDialogFragment panel = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AHShareDialogFragment) {
                panel = (AHShareDialogFragment) fragment;
            }
        }
        // the poster is not there yet: its load fails and the panel goes back to the channels
        new ItemClickListener(panel).onChannelClick(null, 0, channel(panel.settings.getShareChannelItems(), "poster"));
        for (long end = System.currentTimeMillis() + 20_000; !"normal".equals(com.briretec.share.core.ShareModeHolder.getInstance().getMode()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(30, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", poster);
        new ItemClickListener(panel).onChannelClick(null, 0, channel(panel.settings.getShareChannelItems(), "poster"));
        SharePosterView shown = null;
        for (long end = System.currentTimeMillis() + 20_000; shown == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < panel.customViewContainer.getChildCount(); c++) {
                if (panel.customViewContainer.getChildAt(c).getVisibility() == View.VISIBLE) {
                    shown = (SharePosterView) panel.customViewContainer.getChildAt(c);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        new ItemClickListener(panel).onChannelClick(null, 0, channel(panel.settings.getImagePanelItems(), "image_save"));
        View shownPoster = shown.findViewById(R.id.share_poster_view);
        assertEquals(shownPoster.getHeight(), panel.shareData.getImageBitmap().getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
    }

    @Test
    public void aTemplatedShareGetsItsShortLinkFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ShareInitializer.init(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        ActivityController<AHShareDialogActivity> controller = null;
        try {
            Intent intent = new Intent(app, AHShareDialogActivity.class)
                    .putExtra("title", "健康科普")
                    .putExtra("shareUrl", "https://m.site.example/article/7")
                    .putExtra("templateId", "tpl-3")
                    .putExtra("templateParams", "{\"articleId\":\"7\"}");
            controller = Robolectric.buildActivity(AHShareDialogActivity.class, intent).setup();
            AHShareDialogFragment panel = null;
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AHShareDialogFragment) {
                    panel = (AHShareDialogFragment) fragment;
                }
            }
            for (long end = System.currentTimeMillis() + 20_000; !"https://s.example/t/7Ab".equals(panel.shareData.getShareUrl()) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(gateway.bodies.get("/mtop.briretec.share.url.get/2.0").contains("tpl-3"));
            assertEquals("名医科普", panel.shareData.getTitle());

            new ItemClickListener(panel).onChannelClick(null, 1, channel(panel.settings.getShareChannelItems(), "copy_url"));
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("https://s.example/t/7Ab", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            gateway.stop();
        }
    }

    @Test
    public void anAppChannelOfATrustedLinkTellsThatTheAppIsMissingAndClosesThePanel() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ShareInitializer.init(app);
        RemoteConfigs.push("host_security_whitelist", java.util.Map.of("white_list", "{\"level1\":[\"site.example\"]}"));
        ActivityController<AHShareDialogActivity> controller = null;
        try {
            Intent intent = new Intent(app, AHShareDialogActivity.class)
                    .putExtra("title", "健康科普")
                    .putExtra("shareUrl", "https://m.site.example/article/7");
            controller = Robolectric.buildActivity(AHShareDialogActivity.class, intent).setup();
            AHShareDialogFragment panel = null;
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AHShareDialogFragment) {
                    panel = (AHShareDialogFragment) fragment;
                }
            }
            // a trusted link keeps the app channels (DingTalk goes: it is not installed)
            assertEquals(5, panel.adapter.getItemCount());
            assertTrue(panel.getDialog().isShowing());

            org.robolectric.shadows.ShadowLog.clear();
            new ItemClickListener(panel).onChannelClick(null, 0, channel(panel.settings.getShareChannelItems(), "wechat"));
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder alarms = new StringBuilder();
            for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("AppMonitor")) {
                alarms.append(item.msg).append('\n');
            }
            assertTrue(alarms.toString(), alarms.toString().contains("alarm fail AHShare/ShareCallback arg=null code=-1 msg=微信未安装"));
            assertTrue(panel.getDialog() == null || !panel.getDialog().isShowing());
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            RemoteConfigs.remove("host_security_whitelist");
        }
    }

    @Test
    public void aPosterPanelLinkOpensStraightOnThePoster() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ShareInitializer.init(app);
        com.taobao.selvodor.router.RouterInitializer.registerRouters();
        java.io.File poster = java.io.File.createTempFile("poster", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(30, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", poster);
        assertTrue(com.briretec.router.core.AHRouter.open(app, "/share/dialog?panelType=poster&title=" + android.net.Uri.encode("健康科普")
                + "&shareUrl=" + android.net.Uri.encode("https://m.site.example/article/7")
                + "&posterUrl=" + android.net.Uri.encode(poster.toURI().toString())).isSuccess());
        ActivityController<AHShareDialogActivity> controller = Robolectric.buildActivity(AHShareDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        try {
            AHShareDialogFragment panel = null;
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AHShareDialogFragment) {
                    panel = (AHShareDialogFragment) fragment;
                }
            }
            // no channel tap: the poster is shown at once, above the picture channels
            assertEquals(View.VISIBLE, panel.customViewContainer.getVisibility());
            assertTrue(panel.customViewContainer.getChildAt(0) instanceof SharePosterView);
            assertEquals(panel.settings.getImagePanelItems(), panel.adapter.getItems());
        } finally {
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ShareChannelItem channel(java.util.List<ShareChannelItem> items, String name) {
        for (ShareChannelItem item : items) {
            if (name.equals(item.getChannel())) {
                return item;
            }
        }
        throw new AssertionError(name);
    }

    /** The panel's cancel closes the share page and is tracked as the share page's cancel. */
    @Test
    public void cancelClosesTheSharePageAndIsTracked() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ShareInitializer.init(app);
        Intent intent = new Intent(app, AHShareDialogActivity.class)
                .putExtra("title", "健康科普")
                .putExtra("shareUrl", "https://m.site.example/article/7");
        ActivityController<AHShareDialogActivity> controller = Robolectric.buildActivity(AHShareDialogActivity.class, intent).setup();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AHShareDialogFragment) {
                ((AHShareDialogFragment) fragment).rootView.findViewById(R.id.share_panel_tv_cancel).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.get().isFinishing());
        StringBuilder hits = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UTTracker")) {
            hits.append(item.msg);
        }
        assertTrue(hits.toString(), hits.toString().contains("a2ox2.share_page.cancel.cancel_clk"));
        controller.pause().stop().destroy();
    }
}
