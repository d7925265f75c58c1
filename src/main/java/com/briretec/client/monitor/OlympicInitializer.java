/*
 * Starts monitoring only for a random sample of launches. start rejects a null application, draws
 * against a rate built from the stored "olympic_sample" value, and only on a hit runs the fixed
 * sequence of setup calls that ends with execute. Each rate lookup also schedules a
 * ConfigUpdateTask, so a newly fetched value takes effect only on a later start.
 */
package com.briretec.client.monitor;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.taobao.monitor.olympic.d_2;
import com.taobao.monitor.olympic.g;

import java.util.Random;
import java.util.Timer;

public class OlympicInitializer {

    @UiThread
    public static void init(@NonNull Application app) { com.taobao.monitor.olympic.common.c_2.a().a(app); }

    @UiThread
    public static void start(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("Olympic init: application is null");
        }

        // sampling
        if (!shouldSample(application)) return;

        com.taobao.monitor.olympic.plugins.a.c_2.a().a(new com.taobao.monitor.olympic.c.a_2());

        d_2.a(new d_2.a_2.b_2().b().a());

        g.a_2.b_2 memoryConfigBuilder = new g.a_2.b_2();
        memoryConfigBuilder
                .f()
                .e()
                .b()
                .c()
                .d();
        g.a(memoryConfigBuilder.a());


        com.taobao.monitor.olympic.a_2.a(new com.taobao.monitor.olympic.a_2.a_3.a_4().a().b());

        new com.taobao.monitor.olympic.a.a_2().execute();
    }

    /**
     * nextFloat returns a value in [0, 1), so a rate of 1 always passes and a rate of 0.001 passes
     * about one call in a thousand.
     */
    private static boolean shouldSample (Application application) {
        Random r = new Random();
        float rate = sampleRate(application);
        return r.nextFloat() < rate;
    }

    private static float sampleRate(Application application) {
        scheduleConfigUpdate(application);

        // Debuggable builds use rate 1; otherwise the stored divisor, 1000 by default, gives 1f /
        // 1000 = 0.001, and a stored 50 gives 0.02.
        if ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) return 1;
        else return 1f / ((int)ConfigStore.loadConfig(application.getApplicationContext(), "olympic_sample", 1000));
    }

    /**
     * Each call starts a new Timer thread that runs the task once after 3000 ms.
     */
    private static void scheduleConfigUpdate(Context application) {
        ConfigUpdateTask task = new ConfigUpdateTask(application);
        new Timer().schedule(task, 3000L);
    }

}
