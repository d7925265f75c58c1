/*
 * Holds the string constant naming a custom device-state permission.
 */
package com.ut.share.example;

public final class Manifest {

    public static final class permission {
        public static final String DEVICE_STATE = "com.ut.permission.DEVICE_STATE";

    }

}
