/*
 * Process-wide singleton that starts FlutterBoost with a config built from the given isolates and
 * a callback that FlutterBoost calls with a FlutterEngine. That callback runs configureEngine,
 * which calls engine.n() and getPlugin(), then runs the caller's PluginInitializer on the engine
 * if one was supplied.
 */
package com.taobao.selvodor;

import android.app.Application;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.d;
import com.idlefish.flutterboost.h;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.List;

public class FlutterBoostManager {
    private static FlutterBoostManager instance = new FlutterBoostManager();

    private FlutterBoostManager() {
    }

    public static FlutterBoostManager getInstance() {
        return instance;
    }

    public interface PluginInitializer {
        void initPlugin(FlutterEngine engine);
    }

    public void setup2(final Application application, final PluginInitializer initializer, d platform, String[] isolates, boolean enableWebViewPointerFix, List<String> blockOpenUrl) {
        h config = new h.a_2().a(isolates).a();
        FlutterBoost.instance().setup(application, platform, engine -> {
            configureEngine(initializer, engine);
        }, config, blockOpenUrl);
    }

    /**
     * A null initializer is allowed, and engine setup then ends after the two FlutterBoost calls.
     */
    private static void configureEngine(PluginInitializer initializer, FlutterEngine engine) {
        engine.n();
        FlutterBoost.instance().getPlugin();
        if (initializer != null) {
            initializer.initPlugin(engine);
        }
    }

}
