/*
 * Handles the textureImage method channel and owns every ImageTexture it creates, keyed by texture
 * id. create lazily installs a default loader and one shared renderer, then builds, configures and
 * stores a texture. repaint and dispose look a texture up by the textureId argument, and init
 * disposes all textures. Unknown methods get notImplemented.
 */
package com.uc.texture;

import android.util.Log;
import android.util.LongSparseArray;

import com.uc.texture.debug.DebugFlags;
import com.uc.f.texture.AlbumGLManager;
import com.uc.thumbnail.GlideThumbnailLoader;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class TextureImagePlugin implements MethodChannel.MethodCallHandler {
    private final LongSparseArray<ImageTexture> textures;
    private PluginRegistry.Registrar registrar;
    /**
     * Stays false when a delegate already existed, so a delegate set by someone else is not
     * overwritten.
     */
    private boolean loaderInitialized = false;
    private AlbumGLManager renderer;

    private TextureImagePlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        textures = new LongSparseArray<>();
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (DebugFlags.getInstance().isDebugEnabled()) {
            Log.d("xyz", " registerWith plugin ");
        }
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "flutter.ump/textureImage");
        channel.setMethodCallHandler(new TextureImagePlugin(registrar));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (DebugFlags.getInstance().isDebugEnabled()) {
            Log.d("onMethodCall", "xyz onMethodCall: " + call.method);
        }
        if (!dispatchCall(call, result)) {
            result.notImplemented();
        }
    }

    /**
     * Returns false only for an unrecognised method, so onMethodCall can answer notImplemented.
     */
    boolean dispatchCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "init":
                // Disposes every existing texture without per-texture replies, then answers once.
                disposeAll();
                result.success(null);
                break;
            case "create":
                createTexture(call, result);
                break;
            case "clearCache":
                clearCache(result);
                break;
            case "repaint":
                repaintTexture(call, result);
                break;
            case "dispose":
                disposeTexture(call, result);
                break;
            default:
                return false;
        }
        return true;
    }

    void clearCache(MethodChannel.Result result) {
        ImageLoader.getInstance().clearCache();
        result.success(null);
    }

    void createTexture(MethodCall call, MethodChannel.Result result) {
        // The default loader is set at most once per plugin, and only when no delegate was
        // registered before the first create.
        if (!loaderInitialized && !ImageLoader.getInstance().hasDelegate()) {
            ImageLoader.getInstance().setDelegate(new GlideThumbnailLoader());
            loaderInitialized = true;
        }
        // Every texture shares the one renderer from getRenderer; the texture replies to the call
        // itself through configure.
        ImageTexture texture = new ImageTexture(registrar.d(),
                registrar.textures().createSurfaceTexture(),
                registrar,
                getRenderer());
        texture.configure(call, result);
        textures.put(texture.textureId, texture);
    }

    private AlbumGLManager getRenderer() {
        if (renderer == null) {
            renderer = new AlbumGLManager();
        }
        return renderer;
    }

    void disposeAll() {
        if (textures == null) {
            return;
        }
        // Each texture is disposed with a null result, so no replies go out. The map is emptied
        // after the loop rather than during it, which keeps the valueAt indices stable.
        for (int i = 0; i < textures.size(); i++) {
            textures.valueAt(i).dispose(null);
        }
        textures.clear();
    }

    void repaintTexture(MethodCall call, MethodChannel.Result result) {
        if (textures.get(((int) call.argument("textureId"))) != null) {
            textures.get(((int) call.argument("textureId"))).repaint(call, result);
        }
    }

    void disposeTexture(MethodCall call, MethodChannel.Result result) {
        try {
            // A missing textureId throws NullPointerException on this cast; the catch below still
            // replies success.
            int textureId = (int) call.argument("textureId");
            if (textures.get(textureId) == null) {
                // An unknown id is treated as already disposed and answered at once.
                result.success(null);
                return;
            }
            ImageTexture texture = textures.get(textureId);
            // dispose replies later, after the renderer release; the entry is removed now, so
            // further calls for this id take the unknown-id path.
            texture.dispose(result);
            textures.remove(textureId);
        } catch (Exception ex) {
            result.success(null);
            ex.printStackTrace();
        }
    }

}
