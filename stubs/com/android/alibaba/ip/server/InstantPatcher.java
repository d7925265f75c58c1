// Stand-in for the instant-patch runtime's patcher. Patches are delivered by the maker's
// hot-patch service, which is not part of this build, so no patch is ever found or applied.
package com.android.alibaba.ip.server;

import android.content.Context;

public class InstantPatcher {
    private final Context context;

    private InstantPatcher(Context context) {
        this.context = context;
    }

    public static InstantPatcher create(Context context) {
        return new InstantPatcher(context);
    }

    /** Applies a downloaded patch; none is ever downloaded here, so this returns false. */
    public boolean applyPatch() {
        return false;
    }
}
