/*
 * On creation, initializes the engine holder's static state, builds a holder bound to this
 * application, and installs dialog actions configured with it.
 */
package io.flutter.app;

import android.app.Application;

import androidx.annotation.CallSuper;

import io.flutter.DialogActions;
import io.flutter.embedding.engine.hummer.HummerEngineHolder;

/**
 * Initializes the engine holder and registers it when the application is created.
 */
public class HummerSplitLoadApplication extends Application {

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();

        // Static initialization comes before the holder instance is created.
        HummerEngineHolder.init(this);
        HummerEngineHolder holder = new HummerEngineHolder(this, null);
        DialogActions.install(new DialogActions.Builder()
                .setEngineHolder(holder)
                .build());

    }

}
