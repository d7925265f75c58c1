/*
 * Process-wide singleton mapping template names to NativeViewBuilder instances. Lookups return
 * null for an empty name or for any name not in the map.
 */
package com.briretec.ahdxcontainer.b;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Native View builder的注册中心
 */
public class NativeViewBuilderRegistry {

    private Map<String, NativeViewBuilder> builders;

    private NativeViewBuilderRegistry() {
        builders = new HashMap<>();
    }

    public static NativeViewBuilderRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the registry is built then,
     * once, by class initialisation.
     */
    private  static class SingletonHolder {

        private static final NativeViewBuilderRegistry INSTANCE = new NativeViewBuilderRegistry();
    }

    /**
     * 根据name获得builder
     * @param name  builder的name
     * @return NativeViewBuilder
     */
    public NativeViewBuilder getBuilder(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return builders.get(name);
    }
}
