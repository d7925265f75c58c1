/*
 * Sets up Falcon2 at most once per loaded class. The first call builds a config whose listener is
 * a RotationProvider and passes it with the application context; every later call returns at once.
 */
package com.briretec.video.framework.component.sensor;

import android.content.Context;

import com.vmate.falcon2.AppContextHolder;
import com.vmate.falcon2.Falcon2Config;

public class Falcon2Initializer {

    private static boolean initialized = false;

    public static void initialize(Context context) {
        if (initialized) {
            return;
        }
        Falcon2Config config = new Falcon2Config();
        config.listener = new RotationProvider(context);
        AppContextHolder.init(context.getApplicationContext(), config);
        initialized = true;
    }

}
