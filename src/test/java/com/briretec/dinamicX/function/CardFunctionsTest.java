package com.briretec.dinamicX.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.EngineConfig;
import com.briretec.dinamicX.TestCards;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Functions the manager registers for every card: app versions compare by their numeric parts
 * (a missing part counts as 0), a server date is reformatted and an unreadable one is shown as given;
 * sub-array takes [start, end) (a negative index keeps the array, a reversed span gives nothing),
 * replace takes a pattern (a broken one gives ""), escape and normalize undo each other, append
 * starts a missing array, query-parse reads "key=value" pairs with JSON values.
 */
@RunWith(RobolectricTestRunner.class)
public class CardFunctionsTest {
    private static final String CARD = "{\"type\":\"LinearLayout\",\"children\":["
            + "{\"type\":\"TextView\",\"attrs\":{\"text\":\"@2353795884949230185{'greater', @data{appVersion}, '9.12'}\"}},"
            + "{\"type\":\"TextView\",\"attrs\":{\"text\":\"@2353795884949230185{'equal', '1.0', '1.0.0'}\"}},"
            + "{\"type\":\"TextView\",\"attrs\":{\"text\":\"@2353795884949230185{'greaterEqual', @data{missing}, '1.0'}\"}},"
            + "{\"type\":\"TextView\",\"attrs\":{\"text\":\"@1201929989066479932{@data{visit}, 'MM/dd HH:mm'}\"}},"
            + "{\"type\":\"TextView\",\"attrs\":{\"text\":\"@1201929989066479932{@data{note}, 'MM/dd HH:mm'}\"}}]}";

    @Test
    public void versionCompareAndDateFormat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlihDinamicXManager manager = AlihDinamicXManager.getInstance();
        manager.init(app, new EngineConfig.EngineConfigBuilder().setTag("test").build());
        File file = File.createTempFile("functions_card", ".json");
        Files.write(file.toPath(), CARD.getBytes(StandardCharsets.UTF_8));
        DXTemplateItem item = new DXTemplateItem();
        item.name = "functions_card";
        item.version = 1;
        item.templateUrl = file.toURI().toString();
        DinamicXEngine engine = manager.getCommonDxEngine();
        DXTemplateItem local = manager.fetchTemplate(item);
        for (int i = 0; i < 100 && local == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            local = engine.fetchTemplate(item);
        }
        assertNotNull(local);

        JSONObject data = new JSONObject();
        data.put("appVersion", "10.2");
        data.put("visit", "2024-03-05 08:30:00");
        data.put("note", "tomorrow");
        ViewGroup card = (ViewGroup) engine.a(engine.b(app, local).a, data).a.getChildAt(0);

        assertEquals("1", text(card, 0));
        assertEquals("1", text(card, 1));
        assertEquals("0", text(card, 2));
        assertEquals("03/05 08:30", text(card, 3));
        assertEquals("tomorrow", text(card, 4));
    }

    @Test
    public void arrayTextAndQueryFunctions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestCards.startDx(app);
        JSONObject data = new JSONObject();
        data.put("list", JSONArray.parseArray("[\"a\",\"b\",\"c\",\"d\"]"));
        data.put("day", "2024-03-05");
        ViewGroup card = (ViewGroup) TestCards.render(app, "functions_more_card", data).getChildAt(0);

        assertEquals("[\"b\",\"c\"]", text(card, 0));
        assertEquals("[\"a\",\"b\",\"c\",\"d\"]", text(card, 1));
        assertEquals("", text(card, 2));
        assertEquals("2024/03/05", text(card, 3));
        assertEquals("", text(card, 4));
        assertEquals("a+b%26c%3Dd", text(card, 5));
        assertEquals("a b&c=d", text(card, 6));
        assertEquals("[\"x\"]", text(card, 7));
        assertEquals("{\"a\":\"1\",\"b\":[1,2]}", text(card, 8));
    }

    private static String text(ViewGroup card, int index) {
        return ((TextView) card.getChildAt(index)).getText().toString();
    }
}
