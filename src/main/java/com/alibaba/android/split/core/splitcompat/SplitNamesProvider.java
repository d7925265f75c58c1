/*
 * Exposes SplitCompat's live emulated split id set, not a copy, as the id provider registered in
 * startServices.
 */
package com.alibaba.android.split.core.splitcompat;

import java.util.Set;

final class SplitNamesProvider implements com.alibaba.android.split.SplitIdsProvider {
    private final SplitCompat splitCompat;

    public SplitNamesProvider(SplitCompat splitCompat) {
        this.splitCompat = splitCompat;
    }

    @Override
    public final Set<String> getSplitIds() {
        return this.splitCompat.getEmulatedSplits();
    }
}
