/*
 * Implemented by providers whose rows can be switched through setSelectMode.
 */
package com.taobao.selvodor.adapter.provider;

/**
 * 处理需要编辑模式的ViewProvider
 */

public interface ISelectModeViewProvider {

    void setSelectMode(boolean isSelectedMode);
}
