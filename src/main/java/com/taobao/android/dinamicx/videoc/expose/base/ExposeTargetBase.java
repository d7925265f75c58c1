/*
 * Gives targets a fixed name, falling back to the shared defaultName when null is passed, and
 * forwards start and stop to the exposer that the subclass returns.
 */
package com.taobao.android.dinamicx.videoc.expose.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ExposeTargetBase<ExposeKey, ExposeData> implements ExposeTarget<ExposeKey, ExposeData> {

    /**
     * Read at construction, so changing it affects only targets created afterwards.
     */
    public static String defaultName = "default_exposure";

    @NonNull
    private final String name;

    public ExposeTargetBase(@Nullable String name) {
        if (name == null) this.name = defaultName;
        else this.name = name;
    }

    @NonNull
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void start() {
        getExposer().start();
    }

    @Override
    public void stop() {
        getExposer().stop();
    }
}
