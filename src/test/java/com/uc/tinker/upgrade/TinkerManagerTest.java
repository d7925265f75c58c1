package com.uc.tinker.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.taobao.ecoupon.upgrade.UpdateInitializer;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.uc.browser.download.downloader.impl.SpeedMonitor;
import com.uc.tinker.upgrade.laboratory.TinkerUpgradeActivity;
import com.uc.tinker.upgrade.util.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Hot patch: an update naming a newer patch downloads it for Tinker; the test screen reports a refused package; a download whose data stops reports its speed at 0. */
@RunWith(RobolectricTestRunner.class)
public class TinkerManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "not a patch".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void newerPatchIsDownloadedForTinkerAndTheTestScreenReportsARefusedPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as DianApplicationLike does at start (once per process)
        TinkerManager.init(new DefaultApplicationLike(app, ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()),
                new UpgradeConfig.Builder().setVersion("1.0.0").setTinkerId("alihrelease").build());
        JSONObject update = new JSONObject();
        update.put("patchUrl", base + "/fix.ipatch");
        update.put("patchVersion", "3");
        new UpdateInitializer.TinkerUpgradeListener().onUpdate(false, update, "mtop");
        assertTrue(PatchDownloader.isDownloading(base + "/fix.ipatch"));

        String patch = PatchDownloader.getInstance().getDownloadDir() + "fix@3.apk";
        waitFor(() -> new File(patch).exists());
        assertEquals("3", SharedPrefsUtil.getDefault(patch, null));
        assertFalse(PatchDownloader.isDownloading(base + "/fix.ipatch"));

        // the test screen downloads a package from a url and patches with it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TinkerUpgradeActivity.class)
                .putExtra("action", 1).putExtra("", base + "/deployment.apk");
        TinkerUpgradeActivity screen = Robolectric.buildActivity(TinkerUpgradeActivity.class, intent).setup().get();
        waitFor(() -> screen.findViewById(com.uc.tinker.upgrade.R.id.deploy_info_textView) != null);
        String info = ((TextView) screen.findViewById(com.uc.tinker.upgrade.R.id.deploy_info_textView)).getText().toString();
        // the host app carries no signing key, so Tinker refuses the package
        assertTrue(info, info.startsWith("errno = -"));
    }

    @Test
    public void aPatchDownloadWhoseDataStopsReportsItsSpeedFallingToZero() throws Exception {
        // the download task's speed monitor, fed as the patch's data comes, on a device up for a day
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        SpeedMonitor speed = new SpeedMonitor();
        speed.setListener(() -> { });
        speed.onBytesReceived(16384);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        speed.onBytesReceived(16384);
        assertTrue(speed.getCurrentSpeed() > 0);
        // no data for more than its 3 s
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        for (long end = System.currentTimeMillis() + 20_000; speed.getCurrentSpeed() != 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertEquals(0, speed.getCurrentSpeed());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
