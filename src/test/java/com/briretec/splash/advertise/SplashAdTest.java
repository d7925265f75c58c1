package com.briretec.splash.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.alijk.launch.task.SplashConfigTask;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.LaunchConfig;
import com.taobao.selvodor.launch.LaunchManager;
import com.taobao.selvodor.launch.task.SplashClickHandler;

import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /** Each test's start sets the splash up anew (the manager keeps only its first set-up). */
    @Before
    public void setUp() {
        ReflectionHelpers.setField(SplashManager.getInstance(), "initialized", false);
    }

    private static SplashAdInfo ad(String name, String link) {
        SplashAdInfo info = new SplashAdInfo();
        info.screenId = "s-" + name;
        info.screenName = name;
        info.showTimes = 1;
        info.displayTime = 3;
        info.canSkip = true;
        info.link = link;
        info.linkContent = link == null ? null : "查看详情";
        SplashAdInfo.Img img = new SplashAdInfo.Img();
        img.url = "https://img.example/splash/" + name + ".png";
        img.width = 1080;
        img.height = 1920;
        info.img = Collections.singletonList(img);
        return info;
    }

    @Test
    public void tappingTheAdsDetailOpensItsLinkInThePortalForASignedInDoctor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
        Login.signIn("doctor");
        LaunchManager before = LaunchManager.peekInstance();
        LaunchConfig beforeConfig = before == null ? null : before.getConfig();
        LaunchManager.getInstance(app).setConfig(new LaunchConfig.LaunchConfigBuilder(app).build());
        File png = new File(app.getCacheDir(), "download.png");
        ImageIO.write(new BufferedImage(108, 192, BufferedImage.TYPE_INT_RGB), "png", png);
        try {
            // the ad's tap goes to the click handler the splash launch task (SplashConfigTask) registers
            SplashManager.getInstance().init(app, new SplashConfig.Builder(-1)
                    .setAdFetcher(callback -> callback.onResult(true, ad("autumn", "https://h5.example/autumn")))
                    .setDownloader((url, retry, callback) -> callback.onFileReady(png))
                    .setAdFilter(new SplashClickHandler(new SplashConfigTask()))
                    .build());
            SplashManager.getInstance().fetchAd();
            File cached = new File(SplashManager.getInstance().getResourcesDir(), "autumn.png");
            for (long end = System.currentTimeMillis() + 20_000; (!cached.exists() || SplashManager.getInstance().loadSplashInfo() == null) && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
            SplashPage page = new SplashPage(splash);
            page.setFinishListener(() -> { });
            page.onCreate2();
            splash.findViewById(R.id.splash_bottom_to_detail).performClick();

            Intent opened = shadowOf(splash).getNextStartedActivity();
            assertEquals("com.taobao.ecoupon.activity.PortalActivity", opened.getComponent().getClassName());
            assertEquals("https://h5.example/autumn", opened.getStringExtra("h5url"));
            assertTrue(splash.isFinishing());
        } finally {
            Login.logout(app);
            if (before == null) {
                ReflectionHelpers.setStaticField(LaunchManager.class, "instance", null);
            } else {
                before.setConfig(beforeConfig);
            }
        }
    }

    @Test
    public void fetchedAdIsCachedAndShownOnTheNextLaunchUntilSkipped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getCacheDir(), "download.png");
        ImageIO.write(new BufferedImage(108, 192, BufferedImage.TYPE_INT_RGB), "png", png);

        SplashAdInfo info = new SplashAdInfo();
        info.screenId = "s1";
        info.screenName = "spring";
        info.showTimes = 1;
        info.displayTime = 3;
        info.canSkip = true;
        SplashAdInfo.Img img = new SplashAdInfo.Img();
        img.url = "https://img.example/splash/spring.png";
        img.width = 1080;
        img.height = 1920;
        info.img = Collections.singletonList(img);

        // the launch task's set-up: the fetcher answers with one ad, the downloader hands over the image
        SplashManager.getInstance().init(app, new SplashConfig.Builder(-1)
                .setAdFetcher(callback -> callback.onResult(true, info))
                .setDownloader((url, retry, callback) -> callback.onFileReady(png))
                .build());
        SplashManager.getInstance().fetchAd();
        File cached = new File(SplashManager.getInstance().getResourcesDir(), "spring.png");
        for (long end = System.currentTimeMillis() + 20_000; (!cached.exists() || SplashManager.getInstance().loadSplashInfo() == null) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cached.exists());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger finished = new AtomicInteger();
        SplashPage page = new SplashPage(activity);
        page.setFinishListener(finished::incrementAndGet);
        page.onCreate2();
        TextView countDown = activity.findViewById(R.id.splash_countdown_button);
        assertNotNull(countDown);
        assertEquals("3 跳过", countDown.getText().toString());
        assertEquals(0, finished.get());

        countDown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished.get());

        // shown once today: the next launch goes straight on
        SplashPage next = new SplashPage(activity);
        next.setFinishListener(finished::incrementAndGet);
        next.onCreate2();
        assertEquals(2, finished.get());
    }
}
