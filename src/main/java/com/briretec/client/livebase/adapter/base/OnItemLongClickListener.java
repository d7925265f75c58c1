/*
 * Callback for a row long click, given the item, its position and the view.
 */
package com.briretec.client.livebase.adapter.base;

import android.view.View;

public interface OnItemLongClickListener<Data> {
    public void onItemLongClick(Data data, int position, View view);
}
