package com.taobao.ecoupon.view.base;

/**
 * Hears which item of a choice list was picked.
 */
public interface OnItemSelectListener<T> {
    void onStateSelected(T item);
}
