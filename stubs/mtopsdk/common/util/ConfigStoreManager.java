// Stand-in for the gateway client's small config store, kept in SharedPreferences named by the store.
package mtopsdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class ConfigStoreManager {
    private static final ConfigStoreManager INSTANCE = new ConfigStoreManager();

    public static ConfigStoreManager getInstance() {
        return INSTANCE;
    }

    private static String key(String prefix, String key) {
        return prefix == null ? key : prefix + key;
    }

    public boolean saveConfigItem(Context context, String store, String prefix, String key, String value) {
        if (context == null || key == null) return false;
        return context.getSharedPreferences(store, Context.MODE_PRIVATE).edit().putString(key(prefix, key), value).commit();
    }

    public String getConfigItem(Context context, String store, String prefix, String key) {
        if (context == null || key == null) return null;
        return context.getSharedPreferences(store, Context.MODE_PRIVATE).getString(key(prefix, key), null);
    }

    /** Every item whose key starts with the prefix, by full key. */
    public Map<String, String> getAllConfigItemsByPrefix(Context context, String store, String prefix) {
        Map<String, String> items = new HashMap<>();
        if (context == null) return items;
        SharedPreferences prefs = context.getSharedPreferences(store, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if ((prefix == null || entry.getKey().startsWith(prefix)) && entry.getValue() instanceof String) {
                items.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return items;
    }
}
