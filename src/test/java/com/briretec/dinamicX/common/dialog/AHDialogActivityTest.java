package com.briretec.dinamicX.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.EngineConfig;
import com.briretec.dinamicX.wrapper.DinamicXWrapper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * /dialog/page turns its extras into a dialog: a DX card given as dxJSONData is rendered by the
 * card engine in the dialog; an unknown dialog type closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHDialogActivityTest {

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
        for (int i = 0; i < 300 && !texts.contains("Clinic closed on Monday"); i++) {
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
