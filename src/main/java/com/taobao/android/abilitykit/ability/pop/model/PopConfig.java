/*
 * Holds the pop-up layout settings that AKPopContainer reads: a height ratio, whether to wrap the
 * content instead, and an optional show condition. The class only exposes getters and never sets
 * these fields itself.
 */
package com.taobao.android.abilitykit.ability.pop.model;

import androidx.annotation.Nullable;

import com.taobao.android.abilitykit.ability.pop.callback.PopCondition;

public class PopConfig {
    private float heightRatio;
    private boolean wrapContent;

    /**
     * 展示弹窗需要检测的里面条件
     */
    @Nullable
    private PopCondition condition;

    public float getHeightRatio() {
        return heightRatio;
    }

    @Nullable
    public PopCondition getCondition() {
        return condition;
    }

    public boolean isWrapContent() {
        return wrapContent;
    }
}
