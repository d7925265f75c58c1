// Stand-in for Flutter's FlutterEngine (io.flutter.embedding.engine). No Dart VM runs: the engine
// holds its messenger (DartExecutor) and the plugins added to it, which are attached at once.
// n() and b() are the names some callers use for getPlugins() and getDartExecutor(). As the real
// engine does, a new engine registers the app's generated plugin list
// (io.flutter.plugins.GeneratedPluginRegistrant) when the app has one. Textures are SurfaceTextures
// drawn by the plugins; no Dart side shows them.
package io.flutter.embedding.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.view.TextureRegistry;

public class FlutterEngine {
    private static Object externalAdapterImageProvider;

    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final Plugins plugins = new Plugins();
    private final Textures textures = new Textures();

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        registerGeneratedPlugins();
    }

    private void registerGeneratedPlugins() {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getDeclaredMethod("registerWith", FlutterEngine.class).invoke(null, this);
        } catch (ClassNotFoundException e) {
            // The app lists no plugins of its own.
        } catch (Exception e) {
            Log.e("FlutterEngine", "Tried to automatically register plugins with FlutterEngine (" + this
                    + ") but could not find or invoke the GeneratedPluginRegistrant.", e);
        }
    }

    public Context getContext() {
        return context;
    }

    public TextureRegistry getRenderer() {
        return textures;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public PluginRegistry n() {
        return getPlugins();
    }

    public DartExecutor b() {
        return getDartExecutor();
    }

    /**
     * Flutter's destroy also shuts down the Dart executor, the renderer and the native engine;
     * this stub only detaches and removes the added plugins.
     */
    public void destroy() {
        plugins.removeAll();
    }

    public static void installExternalAdapterImageProvider(Object provider) {
        externalAdapterImageProvider = provider;
    }

    private static class Textures implements TextureRegistry {
        private long nextId;

        @Override
        public synchronized SurfaceTextureEntry createSurfaceTexture() {
            final long id = nextId++;
            final SurfaceTexture surfaceTexture = new SurfaceTexture(false);
            return new SurfaceTextureEntry() {
                @Override
                public SurfaceTexture surfaceTexture() {
                    return surfaceTexture;
                }

                @Override
                public long id() {
                    return id;
                }

                @Override
                public void release() {
                    // Flutter's entry release also unregisters the texture from the engine; this
                    // stub only releases the SurfaceTexture.
                    surfaceTexture.release();
                }
            };
        }
    }

    private class Plugins implements PluginRegistry {
        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> added = new LinkedHashMap<>();

        @Override
        public void add(FlutterPlugin plugin) {
            if (added.containsKey(plugin.getClass())) {
                return;
            }
            added.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this));
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return added.containsKey(pluginClass);
        }

        @Override
        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return added.get(pluginClass);
        }

        @Override
        public void remove(Class<? extends FlutterPlugin> pluginClass) {
            FlutterPlugin plugin = added.remove(pluginClass);
            if (plugin != null) {
                plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this));
            }
        }

        @Override
        public void removeAll() {
            for (Class<? extends FlutterPlugin> c : new java.util.ArrayList<>(added.keySet())) {
                remove(c);
            }
        }
    }
}
