package com.briretec.location;

import android.content.Context;

/**
 * Holds the application context the map location clients run with.
 */
public class GdLocation {
    public static volatile Context appContext;
}
