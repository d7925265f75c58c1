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
        for (int i = 0; i < 100 && activity.adapter.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.adapter.getCount());
        assertEquals("utdid", ((DeviceInfoBean) activity.adapter.getItem(0)).title);
    }
}
