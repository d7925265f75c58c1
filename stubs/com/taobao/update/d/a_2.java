// Stand-in for the update SDK's registry of update listener classes by update type ("main",
// "instantpatch", ...); init makes one of each and registers it with the data source.
package com.taobao.update.d;

import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.datasource.UpdateListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    private static final Map<String, Class<?>> CLASSES = new LinkedHashMap<>();

    public static void registerClass(String type, Class<?> listenerClass) {
        CLASSES.put(type, listenerClass);
    }

    public static void registerAll() {
        for (Map.Entry<String, Class<?>> entry : CLASSES.entrySet()) {
            try {
                UpdateListener listener = (UpdateListener) entry.getValue().newInstance();
                UpdateDataSource.getInstance().registerListener(entry.getKey(), listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
