// Stand-in for the card engine's id -> value map (widgets, event handlers, functions by id).
package com.taobao.android.dinamicx.model;

import android.util.LongSparseArray;

public class DXLongSparseArray<E> extends LongSparseArray<E> {
    public DXLongSparseArray() {
        super();
    }

    public DXLongSparseArray(int initialCapacity) {
        super(initialCapacity);
    }

    /** Puts every entry of other into this map (later ones replace earlier ones). */
    public void a(DXLongSparseArray<? extends E> other) {
        if (other == null) {
            return;
        }
        for (int i = 0; i < other.size(); i++) {
            put(other.keyAt(i), other.valueAt(i));
        }
    }
}
