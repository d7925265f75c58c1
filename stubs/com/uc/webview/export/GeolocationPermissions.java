// Stand-in for the UC GeolocationPermissions (com.uc.webview.export).
package com.uc.webview.export;

public class GeolocationPermissions {
    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
