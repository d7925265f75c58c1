package com.briretec.debug_tools.kit.devinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.briretec.debug_tools.DebugConfig;
import com.briretec.debug_tools.DebugTools;
import com.briretec.debug_tools.bean.DeviceInfoBean;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    @Test
    public void listsTheDeviceInfoTheAppProvides() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        // what the debug-tools launch task configures
        DebugTools.getInstance().setConfig(new DebugConfig.Builder().setEnabled(true)
                .setDeviceInfo(() -> Arrays.asList(new DeviceInfoBean("utdid", "u-1"), new DeviceInfoBean("version", "9.1.0")))
                .build());

        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; activity.adapter.getCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.adapter.getCount());
        assertEquals("utdid", ((DeviceInfoBean) activity.adapter.getItem(0)).title);
        // the window shows both rows (the back view leaves the list room)
        assertEquals(2, ((ListView) activity.findViewById(com.briretec.manager.R.id.lv_device)).getChildCount());
    }

    @Test
    public void aTappedRowIsCopiedOrSharedAsChosen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        DebugTools.getInstance().setConfig(new DebugConfig.Builder().setEnabled(true)
                .setDeviceInfo(() -> Arrays.asList(new DeviceInfoBean("utdid", "u-1"), new DeviceInfoBean("version", "9.1.0")))
                .build());
        org.robolectric.android.controller.ActivityController<DeviceInfoActivity> controller =
                Robolectric.buildActivity(DeviceInfoActivity.class).setup();
        try {
            DeviceInfoActivity activity = controller.get();
            for (long end = System.currentTimeMillis() + 20_000; activity.adapter.getCount() == 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ListView list = activity.findViewById(com.briretec.manager.R.id.lv_device);
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            choose(0);
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            assertEquals("9.1.0", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("复制成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            choose(1);
            android.content.Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
            android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
            assertEquals("u-1", send.getStringExtra(android.content.Intent.EXTRA_TEXT));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Taps an entry of the copy / share dialog. */
    private static void choose(int item) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        dialog.getListView().performItemClick(null, item, item);
    }
}
