package com.briretec.splash.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.briretec.manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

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
        for (int i = 0; i < 100 && (!cached.exists() || SplashManager.getInstance().loadSplashInfo() == null); i++) {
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
