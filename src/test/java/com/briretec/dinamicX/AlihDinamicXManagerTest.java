package com.briretec.dinamicX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.api.TemplateDownloadListener;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlihDinamicXManagerTest {

    // ids the manager registers: DivideFunction, EvaluatorFunction, CustomEventHandler
    private static final String TEMPLATE = "{\"type\":\"LinearLayout\",\"attrs\":{\"orientation\":\"vertical\"},"
            + "\"children\":["
            + "{\"type\":\"TextView\",\"attrs\":{\"text\":\"@data{title}\"}},"
            + "{\"type\":\"TextView\",\"attrs\":{\"text\":\"@4655227853638158000{@data{a}, @data{b}, 1}\"}},"
            + "{\"type\":\"TextView\",\"attrs\":{\"text\":\"@4736146847136102791{'doctorName', @data{id}}\"},"
            + " \"events\":{\"onTap\":\"@-1132136736341296557{'openDoctor', @data{id}}\"}},"
            + "{\"type\":\"TextView\",\"attrs\":{\"text\":\"@4655227853638158000{@data{fee}, 100, 2}\"}}]}";

    private final List<DXTemplateItem> downloaded = new ArrayList<>();
    private final List<DXTemplateItem> failed = new ArrayList<>();

    private AlihDinamicXManager init() {
        Application app = RuntimeEnvironment.getApplication();
        AlihDinamicXManager manager = AlihDinamicXManager.getInstance();
        manager.init(app, new EngineConfig.EngineConfigBuilder().setTag("test").build());
        manager.registerDXDownloadListener(new TemplateDownloadListener() {
            @Override
            public void onTemplatesDownloaded(List<DXTemplateItem> templates) {
                downloaded.addAll(templates);
            }

            @Override
            public void onTemplatesFailed(List<DXTemplateItem> templates) {
                failed.addAll(templates);
            }
        });
        return manager;
    }

    private static DXTemplateItem item(String name, String url) {
        DXTemplateItem item = new DXTemplateItem();
        item.name = name;
        item.version = 1;
        item.templateUrl = url;
        return item;
    }

    /** Waits for the download thread and runs what it posted to the main thread. */
    private void awaitDownloads(int expectedNotifications) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; downloaded.size() + failed.size() < expectedNotifications && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadedTemplateRendersWithRegisteredFunctionsAndCustomEvent() throws Exception {
        AlihDinamicXManager manager = init();
        File file = File.createTempFile("card", ".json");
        Files.write(file.toPath(), TEMPLATE.getBytes(StandardCharsets.UTF_8));
        DXTemplateItem card = item("doctor_card", file.toURI().toString());

        manager.downLoadTemplates(Collections.singletonList(card));
        awaitDownloads(1);
        assertEquals(Collections.singletonList(card), downloaded);

        manager.registerEvaluator("doctorName", args -> "Dr. " + args[0]);
        List<Object[]> tapped = new ArrayList<>();
        manager.registerCustomEvent("openDoctor", (event, args, target) -> tapped.add(args));

        DinamicXEngine engine = manager.getCommonDxEngine();
        DXTemplateItem local = manager.fetchTemplate(card);
        DXRootView root = engine.b(RuntimeEnvironment.getApplication(), local).a;
        JSONObject data = new JSONObject();
        data.put("title", "Hello");
        data.put("a", "6");
        data.put("b", "4");
        data.put("id", "42");
        data.put("fee", "123456");
        DXRootView rendered = engine.a(root, data).a;
        assertNotNull(rendered);

        List<TextView> texts = new ArrayList<>();
        collect(rendered, texts);
        assertEquals("Hello", texts.get(0).getText().toString());
        assertEquals("1.5", texts.get(1).getText().toString());
        assertEquals("Dr. 42", texts.get(2).getText().toString());
        // a quotient of four digits (cents to yuan) keeps its value
        assertEquals("1234.56", texts.get(3).getText().toString());

        texts.get(2).performClick();
        assertEquals(1, tapped.size());
        assertEquals("42", tapped.get(0)[0]);
    }

    @Test
    public void failedDownloadIsRetriedThreeTimesThenDropped() throws Exception {
        AlihDinamicXManager manager = init();
        DXTemplateItem missing = item("missing_card", new File("/nonexistent/card.json").toURI().toString());

        manager.downLoadTemplates(Collections.singletonList(missing));
        awaitDownloads(4);
        // no fifth notice comes
        for (int i = 0; i < 100 && downloaded.size() + failed.size() < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(downloaded.isEmpty());
        assertEquals(4, failed.size());
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
