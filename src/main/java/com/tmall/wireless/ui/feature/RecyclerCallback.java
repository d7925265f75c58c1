/*
 * Callback whose wrapRecycler takes a T and returns a T.
 */
package com.tmall.wireless.ui.feature;

public interface RecyclerCallback<T> {

    T wrapRecycler(T t);
}
