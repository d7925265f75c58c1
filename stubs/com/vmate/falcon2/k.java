// Stand-in for the falcon2 effect (beauty/filter/text) render engine (outside SDK, not served).
// It keeps the loaded effects, the global parameters and the clocks, and renders no effect:
// a frame comes back as the input texture.
package com.vmate.falcon2;

import android.content.Context;

import com.vmate.falcon2.core.g;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class k {
    private static final Map<String, String> PARAMS = new ConcurrentHashMap<>();
    private static Context appContext;

    private final Context context;
    private final List<String> effects = new ArrayList<>();
    private final List<g> clocks = new ArrayList<>();
    private boolean started;

    k(Context context) {
        this.context = context;
    }

    /** Global engine parameter (beauty levels, frame time, text...). */
    public static void a(String key, String value) {
        PARAMS.put(key, value == null ? "" : value);
    }

    public static String c(String key) {
        return PARAMS.get(key);
    }

    /** Engine set-up for a context. */
    public static void a(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public synchronized void a(g clock) {
        if (clock != null) {
            clocks.add(clock);
        }
    }

    /** Loads an effect. */
    public synchronized void a(String effectPath) {
        effects.add(effectPath);
    }

    /** Unloads an effect. */
    public synchronized void b(String effectPath) {
        effects.remove(effectPath);
    }

    public synchronized void b() {
        if (!started) {
            started = true;
            for (g clock : clocks) {
                clock.a();
            }
        }
    }

    /** Renders one frame of width x height from the texture; returns the output texture. */
    public int a(int width, int height, int textureId, int flags) {
        return textureId;
    }

    public synchronized void a() {
        if (started) {
            for (g clock : clocks) {
                clock.c();
            }
        }
        started = false;
        clocks.clear();
        effects.clear();
    }
}
