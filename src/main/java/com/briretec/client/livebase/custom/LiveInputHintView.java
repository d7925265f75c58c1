/*
 * Contract for a view that shows hint text for live input; a null hint is allowed.
 */
package com.briretec.client.livebase.custom;

import androidx.annotation.Nullable;

import com.briretec.media.ui.HasContentView;

public interface LiveInputHintView extends HasContentView {

    /**
     * 设置 输入提示
     * @param hint 提示文字
     */
    void setEnterHint(@Nullable String hint);
}
