/*
 * An abstract overlay whose destroy either hands the call to an installed IpChange dispatcher or
 * falls through to the inherited destroy. ipc$super gives that dispatcher a way back into the
 * inherited destroy through a signature string.
 */
package com.amap.api.maps.model;

import com.amap.api.mapcore.util.cr;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class AMapGLOverlay extends cr {
    public static transient IpChange $ipChange;

    @Override
    public void destroy() {
        String str = "destroy.()V";
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Passing this as the only argument lets the dispatcher act on this instance in place
            // of the body below.
            ipChange.ipc$dispatch(str, new Object[]{this});
        } else {
            super.destroy();
        }
    }

    // Lets hot-reload patches call the superclass implementation by method signature.
    public static Object ipc$super(AMapGLOverlay overlay, String s, Object... os) {
        try {
            // Only the one listed hash code is handled. Any other signature string raises
            // InstantReloadException, which rethrow$ passes on unchanged.
            switch (s.hashCode()) {
                case -1983604863:
                    overlay.super$destroy();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/amap/api/maps/model/AMapGLOverlay"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$destroy() {
        super.destroy();
    }
}
