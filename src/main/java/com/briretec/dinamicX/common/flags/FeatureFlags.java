/*
 * Three read-only feature switches: an enabled flag, a label and an allowed flag.
 */
package com.briretec.dinamicX.common.flags;

public interface FeatureFlags {
    boolean isEnabled();

    String getLabel();

    boolean isAllowed();
}
