/*
 * Launch task that reports the device's CPU bitness as a custom exposure event, and initializes
 * the update component on 64-bit devices only.
 */
package com.taobao.mobile.dipei;

import android.app.Application;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.utils.DeviceTypeProvider;
import com.taobao.ecoupon.upgrade.UpdateInitializer;

class DianApplicationLike$13 extends LaunchTask {
    final DianApplicationLike host;

    DianApplicationLike$13(DianApplicationLike host, String id, int priority) {
        super(id, priority);
        this.host = host;
    }

    @Override
    public void execute(Application context) {
        // Every exception from the lookup, the tracking call or the update init is swallowed, so
        // an earlier failure also skips UpdateInitializer.init and never fails the launch task.
        try {
            int bit = DeviceTypeProvider.getBitness(GlobalConfig.getApplication());
            String bitString = "unknown";
            // 7 表示32位，8 表示64位
            switch (bit) {
                case 7: {
                    bitString = "bit_32";
                    break;
                }
                case 8: {
                    bitString = "bit_64";
                    break;
                }
                default: {
                    bitString = "unknown";
                }
            }
            // For bitness 8 the event name becomes "a2ox2.cpu_reporter.bit_64.0"; any value other
            // than 7 or 8 yields "unknown".
            UserTrack.trackCustomExposure(String.format("a2ox2.cpu_reporter.%s.0", bitString), "cpu_reporter", null);
            if (bit == 8) { //64位机器
                UpdateInitializer.init(context);
            }
        } catch (Exception e) {
        }
    }
}
