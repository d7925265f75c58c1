// Stand-in for Flutter's ShimPluginRegistry, under the name the generated registrant imports
// (io.flutter.embedding.engine.plugins.e.a_2): v1 registrars over an engine. a(key) is
// registrarFor(key).
package io.flutter.embedding.engine.plugins.e;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.TextureRegistry;

public class a_2 implements PluginRegistry {
    private final FlutterEngine engine;
    private final Context context;

    public a_2(FlutterEngine engine) {
        this(engine, engine.getContext());
    }

    public a_2(FlutterEngine engine, Context context) {
        this.engine = engine;
        this.context = context;
    }

    /**
     * The key is ignored and each call builds a new registrar, whereas Flutter's
     * ShimPluginRegistry throws IllegalStateException when a key is already in use.
     */
    @Override
    public Registrar registrarFor(String pluginKey) {
        return new Registrar() {
            @Override
            public Activity activity() {
                return context instanceof Activity ? (Activity) context : null;
            }

            @Override
            public Context context() {
                return context;
            }

            @Override
            public Context activeContext() {
                return context;
            }

            @Override
            public BinaryMessenger messenger() {
                return engine.getDartExecutor();
            }

            @Override
            public TextureRegistry textures() {
                return engine.getRenderer();
            }

            @Override
            public String lookupKeyForAsset(String asset) {
                return "flutter_assets/" + asset;
            }

            @Override
            public String lookupKeyForAsset(String asset, String packageName) {
                return lookupKeyForAsset("packages/" + packageName + "/" + asset);
            }
        };
    }

    public Registrar a(String pluginKey) {
        return registrarFor(pluginKey);
    }
}
