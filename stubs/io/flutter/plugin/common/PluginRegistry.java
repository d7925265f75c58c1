// Stand-in for Flutter's v1 PluginRegistry (io.flutter.plugin.common): what an old-style plugin's
// registerWith(Registrar) gets. d(), e() and f() are the names some callers use for context,
// activeContext and messenger.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

import io.flutter.view.TextureRegistry;

public interface PluginRegistry {

    Registrar registrarFor(String pluginKey);

    interface Registrar {
        Activity activity();

        Context context();

        Context activeContext();

        BinaryMessenger messenger();

        TextureRegistry textures();

        String lookupKeyForAsset(String asset);

        String lookupKeyForAsset(String asset, String packageName);

        default Context d() {
            return context();
        }

        default Context e() {
            return activeContext();
        }

        default BinaryMessenger f() {
            return messenger();
        }
    }
}
