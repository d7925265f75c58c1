// Stand-in for Flutter's engine PluginRegistry (io.flutter.embedding.engine.plugins): the plugins
// added to one engine. a(plugin) is the name some callers use for add(plugin).
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {

    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

    void remove(Class<? extends FlutterPlugin> pluginClass);

    void removeAll();

    default void a(FlutterPlugin plugin) {
        add(plugin);
    }
}
