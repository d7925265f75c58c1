/*
 * Builds an EntryActivity from a VIEW intent that carries the link, then reads the activity it
 * asked to start from the shadow without starting it. The second test feeds that intent into a
 * real FlutterContainerActivity, sets up FlutterBoost with the common plugin registration, and
 * calls the plugin singleton's onMethodCall directly, so no Dart code runs. Idling the main looper
 * lets work posted to the main thread run before the page is checked.
 */
package com.taobao.selvodor.reslocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.bridge.FlutterPluginRegisterManager;
import com.taobao.selvodor.bridge.plugin.SelvodorFlutterPlugin;
import com.taobao.selvodor.container.FlutterContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import io.flutter.plugin.common.MethodCall;

/**
 * Deep link selvodor://page.selvodor/...: the link opens its page and the entry closes; a link of
 * another scheme opens nothing. A Flutter page opens in the Flutter container with the link's
 * parameters; its Dart side closes it by name through the selvodor plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    /**
     * Only create() runs, not setup(), so the routing and the finish must already have happened in
     * onCreate.
     */
    private EntryActivity open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // setClass points the VIEW intent straight at EntryActivity, so no intent resolution is
        // involved.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, EntryActivity.class);
        return Robolectric.buildActivity(EntryActivity.class, intent).create().get();
    }

    @Test
    public void ownLinkOpensItsPageOthersNothing() {
        // The path after flutter/ becomes the page name income_detail, and the query month=5 is
        // copied into an extra of the same name.
        EntryActivity entry = open("selvodor://page.selvodor/flutter/income_detail?month=5");
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.container.FlutterContainerActivity", next.getComponent().getClassName());
        assertEquals("income_detail", next.getStringExtra(Util.PAGE_NAME_EXTRA));
        assertEquals("5", next.getStringExtra("month"));
        assertTrue(entry.isFinishing());

        // Same host and path under another scheme: nothing is started, yet the entry still
        // finishes.
        EntryActivity other = open("otherapp://page.selvodor/flutter/income_detail");
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }

    @Test
    public void flutterPageOpensInTheContainerAndDartClosesIt() {
        EntryActivity entry = open("selvodor://page.selvodor/flutter/income_detail?month=5");
        Intent next = shadowOf(entry).getNextStartedActivity();
        FlutterContainerActivity page = Robolectric.buildActivity(FlutterContainerActivity.class, next).setup().get();
        assertEquals("income_detail", page.getContainerUrl());
        assertEquals("5", page.getStringPara("month"));

        // FlutterBoost is set up before the close call, with the common plugins registered through
        // FlutterPluginRegisterManager.
        FlutterBoost.instance().setup(RuntimeEnvironment.getApplication(), null,
                FlutterPluginRegisterManager::registerFlutterCommonPlugin, null, null);
        // The close name is the link's path flutter/income_detail, not the bare page name the
        // container returns; the null result argument means the reply is ignored.
        SelvodorFlutterPlugin.getSingleInstance().onMethodCall(new MethodCall("AKClosePage",
                Collections.singletonMap("closePageNames", "flutter/income_detail")), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
