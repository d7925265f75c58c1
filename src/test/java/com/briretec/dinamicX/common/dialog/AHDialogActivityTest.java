package com.briretec.dinamicX.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.EngineConfig;
import com.briretec.dinamicX.wrapper.DinamicXWrapper;
import com.briretec.dinamicX.wrapper.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * /dialog/page turns its extras into a dialog: a DX card given as dxJSONData is rendered by the
 * card engine in the dialog; an image dialog lists its images; an unknown dialog type or unreadable
 * images close the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHDialogActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void routeShowsDxCardDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        // as the DX launch task sets up the card engine
        AlihDinamicXManager.getInstance().init(app, new EngineConfig.EngineConfigBuilder().setTag("test").build());
        DinamicXWrapper.getInstance().init(app);
        File template = File.createTempFile("notice_card", ".json");
        Files.write(template.toPath(), "{\"type\":\"TextView\",\"attrs\":{\"text\":\"@data{itemData.title}\"}}".getBytes(StandardCharsets.UTF_8));

        Bundle args = new Bundle();
        args.putString("dialogType", "DX");
        args.putString("dxJSONData", "{\"dataId\":\"1\",\"templateInfo\":{\"name\":\"notice_card\",\"version\":\"1\",\"url\":\""
                + template.toURI() + "\"},\"itemData\":{\"title\":\"Clinic closed on Monday\"}}");
        ARouter.getInstance().build("/dialog/page").with(args).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AHDialogActivity.class.getName(), started.getComponent().getClassName());

        AHDialogActivity page = Robolectric.buildActivity(AHDialogActivity.class, started).setup().get();
        List<String> texts = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 20_000; !texts.contains("Clinic closed on Monday") && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null) collect(f.getView(), texts);
            }
        }

        assertTrue(texts.contains("Clinic closed on Monday"));

        Intent noType = new Intent(app, AHDialogActivity.class).putExtra("sceneType", "x");
        assertTrue(Robolectric.buildActivity(AHDialogActivity.class, noType).setup().get().isFinishing());

        // an image dialog lists its images; its close button ends the page; unreadable images close it at once
        Intent imgs = new Intent(app, AHDialogActivity.class).putExtra("dialogType", "IMGS").putExtra("imgData",
                "[{\"imgUrl\":\"file:///nonexistent/a.png\",\"width\":750,\"height\":300},{\"imgUrl\":\"file:///nonexistent/b.png\"}]");
        AHDialogActivity images = Robolectric.buildActivity(AHDialogActivity.class, imgs).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View imagesView = null;
        for (androidx.fragment.app.Fragment f : images.getSupportFragmentManager().getFragments()) {
            if (f instanceof AHImgsDialogFragment) imagesView = f.getView();
        }
        RecyclerView imageList = imagesView.findViewById(R.id.recyclerView);
        assertEquals(2, imageList.getAdapter().getItemCount());
        // an image with its size gets its height from its width at that ratio
        View image = imageList.getChildAt(0).findViewById(R.id.iv_img);
        assertTrue(image.getHeight() > 0);
        assertEquals(image.getWidth() * 300 / 750, image.getHeight(), 1);
        imagesView.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(images.isFinishing());
        Intent badImages = new Intent(app, AHDialogActivity.class).putExtra("dialogType", "IMGS").putExtra("imgData", "{");
        assertTrue(Robolectric.buildActivity(AHDialogActivity.class, badImages).setup().get().isFinishing());
    }

    /**
     * With mtopName the page first asks the gateway for the scene: an answer with cards opens the
     * card dialog on them, a failed request closes the page.
     */
    @Test
    public void mtopDialogShowsTheScenesCardsOrCloses() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        AlihDinamicXManager.getInstance().init(app, new EngineConfig.EngineConfigBuilder().setTag("test").build());
        DinamicXWrapper.getInstance().init(app);

        Bundle args = new Bundle();
        args.putString("dialogType", "DX");
        args.putString("mtopName", "mtop.briretec.mobile.app.card.getSceneData");
        args.putString("mtopVersion", "1.1");
        args.putString("sceneType", "dialog_test");
        ARouter.getInstance().build("/dialog/page").with(args).navigation(app);
        ActivityController<AHDialogActivity> controller =
                Robolectric.buildActivity(AHDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AHDXCFrameLayout[] container = new AHDXCFrameLayout[1];
        for (long end = System.currentTimeMillis() + 20_000; (container[0] == null || container[0].getSingleDataById("1") == null) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof AHDXDialogFragment && f.getView() != null) container[0] = find(f.getView());
            }
        }
        assertNotNull(container[0]);
        assertEquals("mine_header", container[0].getSingleDataById("1").templateInfo.name);
        controller.pause().stop().destroy();

        args.putString("mtopName", "test.dx.noSuchApi");
        AHDialogActivity failed = Robolectric.buildActivity(AHDialogActivity.class,
                new Intent(app, AHDialogActivity.class).putExtras(args)).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; !failed.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(failed.isFinishing());
    }

    private static AHDXCFrameLayout find(View view) {
        if (view instanceof AHDXCFrameLayout) {
            return (AHDXCFrameLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AHDXCFrameLayout found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
