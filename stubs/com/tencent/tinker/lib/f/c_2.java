// Stand-in for Tinker's patch-service helpers under their obfuscated name (c_2 =
// TinkerServiceInternals): hands on to the real class.
package com.tencent.tinker.lib.f;

import android.content.Context;

import com.tencent.tinker.lib.util.TinkerServiceInternals;

public class c_2 {

    /** Whether the patch service is running now. */
    public static boolean b(Context context) {
        return TinkerServiceInternals.isTinkerPatchServiceRunning(context);
    }
}
