// Stand-in for Flutter's FlutterPlugin (io.flutter.embedding.engine.plugins): a plugin attached to
// an engine. a(), b() and c() are the names some callers use for the context, the engine and the
// messenger.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {

    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {
        private final Context applicationContext;
        private final FlutterEngine flutterEngine;

        public FlutterPluginBinding(Context applicationContext, FlutterEngine flutterEngine) {
            this.applicationContext = applicationContext;
            this.flutterEngine = flutterEngine;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public FlutterEngine getFlutterEngine() {
            return flutterEngine;
        }

        public BinaryMessenger getBinaryMessenger() {
            return flutterEngine.getDartExecutor();
        }

        public Context a() {
            return getApplicationContext();
        }

        public FlutterEngine b() {
            return getFlutterEngine();
        }

        public BinaryMessenger c() {
            return getBinaryMessenger();
        }
    }
}
