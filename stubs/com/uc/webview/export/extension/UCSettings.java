// Stand-in for the UC core's global settings (com.uc.webview.export.extension): kept by key.
package com.uc.webview.export.extension;

import java.util.HashMap;
import java.util.Map;

public class UCSettings {
    private static final Map<String, Boolean> boolValues = new HashMap<>();

    public static void setGlobalBoolValue(String key, boolean value) {
        boolValues.put(key, value);
    }

    public static boolean getGlobalBoolValue(String key) {
        Boolean v = boolValues.get(key);
        return v != null && v;
    }
}
