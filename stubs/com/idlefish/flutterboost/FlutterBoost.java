// Stand-in for FlutterBoost (com.idlefish.flutterboost): the one engine shared by the Flutter
// pages, its plugin, the host's router delegate and the activity on top. No Dart code runs; the
// engine is the stand-in in io.flutter.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private FlutterEngine engine;
    private FlutterBoostPlugin plugin;
    private d delegate;
    private Activity topActivity;
    private List<String> blockOpenUrl;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /**
     * The options argument is ignored here, while FlutterBoost takes the Dart entrypoint, initial
     * route and engine arguments from it.
     */
    public void setup(Application application, d delegate, Callback callback, h options, List<String> blockOpenUrl) {
        this.delegate = delegate;
        this.blockOpenUrl = blockOpenUrl;
        if (engine == null) {
            engine = new FlutterEngine(application);
            engine.getPlugins().add(new FlutterBoostPlugin());
            // The engine may hold one already, from the app's generated plugin list.
            plugin = (FlutterBoostPlugin) engine.getPlugins().get(FlutterBoostPlugin.class);
            application.registerActivityLifecycleCallbacks(new TopActivityTracker());
        }
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public FlutterBoostPlugin getPlugin() {
        return plugin;
    }

    /** The older name of getPlugin. */
    public FlutterBoostPlugin channel() {
        return plugin;
    }

    public d getDelegate() {
        return delegate;
    }

    public Activity currentActivity() {
        return topActivity;
    }

    public k addEventListener(String key, b_2 listener) {
        return plugin.addEventListener(key, listener);
    }

    public void sendEventToFlutter(String key, Map args) {
        if (plugin != null) {
            plugin.sendEventToFlutter(key, args);
        }
    }

    /** Opens a Flutter page through the host's delegate. */
    public void open(String pageName, Map<String, Object> arguments) {
        if (delegate != null) {
            delegate.pushFlutterRoute(new FlutterBoostRouteOptions(pageName, arguments, 0));
        }
    }

    private class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity == activity) {
                topActivity = null;
            }
        }
    }
}
