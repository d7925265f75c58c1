/*
 * Checks the see-through Flutter container inside one test. Routers are registered and
 * FlutterBoost is set up on the Robolectric application, then the share dialog route is opened and
 * the started intent inspected. The activity is then built from that intent and closed by a method
 * call dispatched to the engine as if from Dart. The engine that receives the close call comes
 * from FlutterBoost after setup, so setup must run before the dispatch.
 */
package com.taobao.alijk.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.briretec.flutter.FlutterBootstrap;
import com.briretec.flutter.bridge.plugins.SelvoDorPlugin;
import com.briretec.router.core.AHRouter;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The see-through Flutter container: the share dialog page (AHRouter.openShareDialog) opens in it
 * with a transparent background over the whole window, and the Flutter page's AKClosePage naming
 * it closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullDialogFlutterActivityTest {

    @Test
    public void shareDialogOpensSeeThroughAndClosesFromFlutter() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        RouterInitializer.registerRouters();
        // FlutterBootstrap::initialize is handed to setup as its callback for the created engine;
        // the close call further down relies on the handlers it registers there.
        FlutterBoost.instance().setup(app, null, FlutterBootstrap::initialize, null, null);

        // The arguments go in a mutable HashMap copy, since maps from Map.of reject changes. The
        // title entry is expected back as a string extra on the started intent.
        assertTrue(AHRouter.openShareDialog(app, new HashMap<>(Map.of("title", "hi"))).isSuccess());
        // The route starts the activity from the application, so the next started intent is read
        // from the application's shadow, not from an activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FullDialogFlutterActivity.class.getName(), intent.getComponent().getClassName());
        // The background mode extra holds the enum constant's name; transparent mode is what gives
        // the Flutter page a see-through background.
        assertEquals(FlutterActivityLaunchConfigs.BackgroundMode.transparent.name(),
                intent.getStringExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE));
        assertEquals("hi", intent.getStringExtra("title"));

        ActivityController<FullDialogFlutterActivity> page = Robolectric.buildActivity(FullDialogFlutterActivity.class, intent).setup();
        FullDialogFlutterActivity dialog = page.get();
        // Width and height of MATCH_PARENT mean the window spans the whole available area in both
        // directions.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
        assertFalse(dialog.isFinishing());

        // Dispatched as if Dart called the plugin channel: AKClosePage, with closePageNames set to
        // the share dialog route. The result callbacks are empty because only the side effect,
        // finishing the activity, is checked.
        FlutterBoost.instance().getEngine().getDartExecutor().dispatchMethodCall(SelvoDorPlugin.pluginName,
                new MethodCall("AKClosePage", Map.of("closePageNames", "flutter/shareDialogPage")), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                    }

                    @Override
                    public void notImplemented() {
                    }
                });
        // Drain the main looper so that any work the close call posted runs before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        // Run the remaining lifecycle so the activity does not stay alive for later tests in the
        // same JVM.
        page.pause().stop().destroy();
    }
}
