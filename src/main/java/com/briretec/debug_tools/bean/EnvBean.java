/*
 * Immutable holder for one environment selector: a title, a string-array resource listing the
 * environments, and the DebugHook to notify. All three are set once in the constructor and exposed
 * only through getters.
 */
package com.briretec.debug_tools.bean;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;

import com.briretec.debug_tools.api.DebugHook;

public class EnvBean {
    /**
     * 标题
     */
    private String title;

    /**
     * 资源id，环境数组
     */
    private int envRes;

    /**
     * 监听
     */
    private DebugHook iEnvSetListener;

    public String getTitle() {
        return title;
    }

    public int getEnvRes() {
        return envRes;
    }

    public DebugHook getEnvSetListener() {
        return iEnvSetListener;
    }

    public EnvBean(@NonNull String title,
                   @ArrayRes int envRes,
                   @NonNull DebugHook envSetListener) {
        this.title = title;
        this.envRes = envRes;
        this.iEnvSetListener = envSetListener;
    }
}
