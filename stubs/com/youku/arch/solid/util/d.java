// Stand-in for the remote native-library loader (callers name its classes by short letters): its clock (a = now in ms).
package com.youku.arch.solid.util;

public class d {
    public static long a() {
        return System.currentTimeMillis();
    }
}
