/*
 * Callback for a row click, given the clicked item and its adapter position.
 */
package com.briretec.client.livebase.adapter.base;

public interface OnItemClickListener<Data> {
    public void onItemClick(Data data, int position);
}
