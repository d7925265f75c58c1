/*
 * ItemTyped adapter that starts with no list: getItemCount is zero and the add methods return
 * false until setItems supplies one.
 */
package com.briretec.client.view.recyclerview.adapter;

import com.briretec.client.view.recyclerview.ItemTyped;

public abstract class AHBaseDefaultTypeAdapter extends AHBaseTypeAdapter<ItemTyped> {

    protected AHBaseDefaultTypeAdapter() {
        super(null);
    }
}
