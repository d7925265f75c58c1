// Stand-in for Tinker's installer under its obfuscated name (d = TinkerInstaller): install hands on
// to the real installer; the app's reporters, listener and patch processor are the stand-in default
// classes, which are the real ones underneath.
package com.tencent.tinker.lib.e;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class d {
    /** Where a file of the base package (e.g. "lib/arm64-v8a/libapp.so") is found instead. */
    static final Map<String, String> PATCH_PATHS = new ConcurrentHashMap<>();

    public static void a(ApplicationLike applicationLike, com.tencent.tinker.lib.d.a_2 loadReporter,
                         com.tencent.tinker.lib.d.b_2 patchReporter, com.tencent.tinker.lib.b.a_2 patchListener,
                         Class<? extends AbstractResultService> resultServiceClass, com.tencent.tinker.lib.c.a_2 patchProcessor) {
        TinkerInstaller.install(applicationLike, loadReporter, patchReporter, patchListener, resultServiceClass, patchProcessor);
    }

    public static void a(String baseFile, String patchPath) {
        PATCH_PATHS.put(baseFile, patchPath);
    }
}
