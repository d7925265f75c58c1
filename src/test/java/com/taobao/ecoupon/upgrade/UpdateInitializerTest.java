package com.taobao.ecoupon.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.ecoupon.activity.EnterWebviewActivity;
import com.taobao.ecoupon.activity.SettingActivity;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.activity.ScanHandleActivity;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.uc.tinker.upgrade.TinkerManager;
import com.uc.tinker.upgrade.UpgradeConfig;
import com.taobao.update.apk.history.ApkUpdateHistory;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.utils.UpdateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The updater set up at start (UpdateInitializer, as the launch task runs it) shows a newer version
 * the data source is given as the upgrade dialog over the top page; accepting it records the version
 * as the install target. Over a page of the dialog black list the dialog waits for an allowed page.
 * An install that took is reported at the first start on the new version only. A scanned instant-patch
 * code reaches Tinker as coming from a scan, which then says that the patch download starts.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateInitializerTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // the stack and the updater keep the Application of the first test in this sandbox
        reset(ActivityStack.class, "instance", null);
        reset(UpdateInitializer.class, "initialized", false);
        AppContext.getInstance().init(app);
        GlobalConfig.setApplication(app);
        ActivityStack.getInstance().init(app);
        gateway.start();
        UpdateInitializer.init(app);
    }

    /** Pages built here; destroyed after the test, so that they hear no later test's sign-in. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> pages = new java.util.ArrayList<>();

    @After
    public void tearDown() throws Exception {
        gateway.stop();
        reset(TinkerManager.class, "initialized", false);
        for (org.robolectric.android.controller.ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void newerVersionShowsTheDialogAndAcceptingRecordsIt() throws Exception {
        pages.add(Robolectric.buildActivity(SettingActivity.class).setup());
        offer();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog && dialog.isShowing());
        assertEquals("9.9.9", shadowOf(dialog).getTitle().toString());
        assertEquals("Faster consult list", ((TextView) dialog.findViewById(R.id.upgrade_des)).getText().toString());

        dialog.findViewById(R.id.upgrade_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("9.9.9", ApkUpdateHistory.getData().toVersion);
    }

    @Test
    public void overABlackListedPageTheDialogWaitsForAnAllowedOne() throws Exception {
        // a page that stays open (the login choice closes itself once signed in)
        pages.add(Robolectric.buildActivity(EnterWebviewActivity.class,
                new Intent(app, EnterWebviewActivity.class).putExtra("BROWSER_INIT_URL", "https://enter.example/apply")).setup());
        offer();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpgradeDialog));

        pages.add(Robolectric.buildActivity(SettingActivity.class).setup());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpgradeDialog));
    }

    @Test
    public void anInstallThatTookIsReportedAtTheFirstStartOnly() throws Exception {
        ApkUpdateHistory.update(UpdateUtils.getVersionName());
        ShadowLog.clear();
        for (int start = 0; start < 2; start++) {
            reset(UpdateInitializer.class, "initialized", false);
            UpdateInitializer.init(app);
        }
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.contains("install_success")).count());
    }

    @Test
    public void aScannedPatchCodeSaysThatItsDownloadStarts() throws Exception {
        // Tinker as the app sets it up at start (once per process: the other Tinker test sets it up too)
        reset(TinkerManager.class, "initialized", false);
        TinkerManager.init(new DefaultApplicationLike(app, ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()),
                new UpgradeConfig.Builder().setVersion("1.0.0").setTinkerId("alihrelease").build());
        String base = System.getProperty("mtop.baseUrl");
        gateway.answers.put("/fix.ipatch", "not a patch");
        gateway.answers.put("/instant_patch", "{\"data\": {\"instantpatch\": {\"patchUrl\": \"" + base + "fix.ipatch\", \"patchVersion\": \"9\"}}}");
        Intent scanned = new Intent(app, ScanHandleActivity.class).putExtra("type", 3)
                .putExtra("url", "{\"dynamicdeploy\": {\"url\": \"" + base + "instant_patch\"}}");
        pages.add(Robolectric.buildActivity(ScanHandleActivity.class, scanned).setup());
        // until the download has ended too (it tells how it went)
        for (int i = 0; i < 300 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载补丁包"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.showedToast("开始下载补丁包"));
    }

    /** Gives the data source the url of an update answer and waits until it has handed it on. */
    private void offer() throws InterruptedException {
        String base = System.getProperty("mtop.baseUrl");
        UpdateDataSource.getInstance().addUpdateInfo(base + "update/info");
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("update-info".equals(t.getName())) {
                t.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void reset(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
