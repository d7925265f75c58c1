package com.taobao.selvodor.adapter.provider;

import android.view.View;

/**
 * Gives bindView access to child views by id.
 */
public interface BaseViewHolder {
    /**
     * return specified view from layout
     */
    <T extends View> T get(int id);
}
