/*
 * Throws a RuntimeException when the given reference is null and does nothing otherwise.
 */
package com.uc.share.sdk.util;

public class Preconditions {

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new RuntimeException(String.format("%s Should Not Null", Object.class));
        }
    }

}
