/*
 * Maps an item to the view type that AHBaseAdapter also uses as its layout resource id.
 */
package com.briretec.client.livebase.adapter.base;

public abstract class ViewTypeResolver<DATA> {
    public abstract int getViewType(DATA data);
}
