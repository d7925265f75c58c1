/*
 * Resets the ActivityStack singleton and inits it with this test's Application, then opens a blank
 * page. It dispatches "jumpAvatarPicClip" on a new engine's channel and checks the crop Intent
 * that page started. It then plays the crop page's part by calling MediaProcessor's progress
 * callback with a finished picture. The Dart listener records what reaches Dart.
 */
package com.selvodor.flutter.ah_image_picker_plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.video.app.MediaProcessor;
import com.briretec.video.business.publish.AHCropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's "jumpAvatarPicClip" on "ah_image_picker_plugin" opens the crop page on the picture with
 * the clip type, answers true, and the cropped picture's path goes back as onAvatarPicClipCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class AhImagePickerPluginTest {

    @Test
    public void avatarClipOpensTheCropPageAndHandsTheCropToDart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the stack keeps the Application of the first test in this JVM; each test has its own
        java.lang.reflect.Field stack = ActivityStack.class.getDeclaredField("instance");
        stack.setAccessible(true);
        // Clearing the static field makes getInstance build a fresh stack, which init then ties to
        // this test's Application.
        stack.set(null, null);
        ActivityStack.getInstance().init(app);
        // Built after the stack is reset; the crop Intent is later read from this page's started
        // activities.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DartExecutor dart = new FlutterEngine(app).getDartExecutor();
        List<Object> replies = new ArrayList<>();
        List<String> toDart = new ArrayList<>();
        dart.addDartListener((channel, call, r) -> toDart.add(call.method + " " + call.arguments));
        Map<String, Object> args = new HashMap<>();
        args.put("srcImgPath", "/sdcard/DCIM/face.jpg");
        args.put("clipType", 1);

        dart.dispatchMethodCall("ah_image_picker_plugin", new MethodCall("jumpAvatarPicClip", args), new MethodChannel.Result() {
            public void success(Object value) { replies.add(value); }
            public void error(String code, String message, Object details) { replies.add(code); }
            public void notImplemented() { replies.add("notImplemented"); }
        });
        // The true reply is checked right after dispatch, so the plugin answers synchronously.
        assertEquals("[true]", replies.toString());
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals(AHCropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/face.jpg", crop.getStringExtra("media_path"));
        // The default of 0 makes a missing extra fail this check.
        assertEquals(1, crop.getIntExtra("clip_type", 0));

        // the crop page hands its saved picture to the callback it was given
        MediaProcessor.getProgressCallback().onTranscodeFinished("/cache/crop.png", 300, 400);
        // The callback's result reaches Dart on the main looper, so idling delivers it. Only the
        // path goes to Dart, not the 300 by 400 size.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onAvatarPicClipCallback {imgPath=/cache/crop.png}]", toDart.toString());
    }
}
