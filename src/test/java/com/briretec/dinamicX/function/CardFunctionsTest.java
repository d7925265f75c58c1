package com.briretec.dinamicX.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.briretec.dinamicX.TestCards.text;

import android.app.Application;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.TestCards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;


/**
 * Functions the manager registers for every card: app versions compare by their numeric parts
 * (a missing part counts as 0), a server date is reformatted and an unreadable one is shown as given;
 * sub-array takes [start, end) (a negative index keeps the array, a reversed span gives nothing),
 * replace takes a pattern (a broken one gives ""), escape and normalize undo each other, append
 * starts a missing array, query-parse reads "key=value" pairs with JSON values, text width measures
 * a text in dp at the given font size (a longer text is wider).
 */
@RunWith(RobolectricTestRunner.class)
public class CardFunctionsTest {
    @Test
    public void versionCompareAndDateFormat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestCards.startDx(app);
        JSONObject data = new JSONObject();
        data.put("appVersion", "10.2");
        data.put("visit", "2024-03-05 08:30:00");
        data.put("note", "tomorrow");
        ViewGroup card = (ViewGroup) TestCards.render(app, "functions_card", data).getChildAt(0);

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
        JSONObject longer = JSONObject.parseObject(text(card, 9));
        JSONObject shorter = JSONObject.parseObject(text(card, 10));
        assertEquals("0", longer.getString("height"));
        assertTrue(text(card, 9) + " " + text(card, 10), longer.getFloatValue("width") > shorter.getFloatValue("width") && shorter.getFloatValue("width") > 0);
    }

    /**
     * Device, date, app and tracking functions: the screen's short side and status bar in dp (the
     * safe-area padding adds 50 to it), today's year, the device id, a key put into a dict,
     * the seconds since the server time a scene stored, and the tracking string built from the
     * card's track data (spm and event code added, an excluded field dropped, a required one kept
     * empty).
     */
    @Test
    public void deviceDateAppAndTrackFunctions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestCards.startDx(app);
        AlihDinamicXManager.getInstance().updateCache("clock_scene", "currentServerTime", SystemClock.elapsedRealtime() - 5000L);
        JSONObject data = new JSONObject();
        data.put("doctor", JSONObject.parseObject("{\"name\":\"Lin\"}"));
        data.put("track", JSONObject.parseObject("{\"doctorId\":\"2001\",\"secret\":\"s1\"}"));
        ViewGroup card = (ViewGroup) TestCards.render(app, "functions_device_card", data).getChildAt(0);

        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(String.valueOf(Math.round(Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density)), text(card, 0));
        assertEquals(String.valueOf(Integer.parseInt(text(card, 1)) + 50), text(card, 2));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), text(card, 3));
        assertEquals(com.ut.device.UTDevice.getUtdid(app), text(card, 4));
        assertEquals("{\"name\":\"Lin\",\"title\":\"Chief\"}", text(card, 5));
        assertEquals("5", text(card, 6));
        String track = text(card, 7);
        assertTrue(track, track.contains("spm=a2o.mine.card;") && track.contains("ev_ct=mine;")
                && track.contains("doctorId=2001;") && track.contains("jumpUrl=;") && !track.contains("secret"));
    }
}
