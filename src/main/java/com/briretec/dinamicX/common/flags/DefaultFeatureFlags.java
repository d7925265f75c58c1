/*
 * Fallback FeatureFlags that always reports enabled and allowed, with an empty label.
 */
package com.briretec.dinamicX.common.flags;

public class DefaultFeatureFlags implements FeatureFlags {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public boolean isAllowed() {
        return true;
    }
}
