package com.briretec.debug_tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.app.AppContext;
import com.briretec.debug_tools.b.DebugToolsConfig;
import com.briretec.debug_tools.kit.dev.DevSimpleSettingActivity;
import com.briretec.manager.R;
import com.taobao.alijk.launch.task.DebugToolLaunchTask;
import com.taobao.ecoupon.activity.SettingActivity;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug entry of the settings page opens the debug menu; with no menu provider registered it
 * offers the app info and environment pages, and the environment page keeps its switches.
 */
@RunWith(RobolectricTestRunner.class)
public class TestMainActivityTest {

    @Test
    public void settingsDebugEntryOpensTheMenuAndTheEnvironmentPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        GlobalConfig.setApplication(app);
        new DebugToolLaunchTask().execute(app);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_debug).performClick();
        Intent menuIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(TestMainActivity.class.getName(), menuIntent.getComponent().getClassName());

        TestMainActivity menu = Robolectric.buildActivity(TestMainActivity.class, menuIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the window lays the menu out: the back view leaves the list room for its rows
        RecyclerView list = menu.findViewById(R.id.rv_test);
        TextView env = list.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("环境设置", env.getText().toString());
        env.performClick();
        Intent envIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(DevSimpleSettingActivity.class.getName(), envIntent.getComponent().getClassName());

        DevSimpleSettingActivity envPage = Robolectric.buildActivity(DevSimpleSettingActivity.class, envIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the kill-process button shows a word to tap
        assertTrue(envPage.findViewById(R.id.tv_kill).getWidth() > 0);
        boolean before = DebugToolsConfig.getInstance().isDebugSecureNo();
        ((Switch) envPage.findViewById(R.id.switch_debug_secure_no)).toggle();
        assertTrue(before != DebugToolsConfig.getInstance().isDebugSecureNo());
        ((Switch) envPage.findViewById(R.id.switch_debug_secure_no)).toggle();
    }
}
