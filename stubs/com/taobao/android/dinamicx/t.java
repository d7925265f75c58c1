// Stand-in for the card engine's process-wide widget registry (widget id -> factory).
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.widget.br;

public class t {
    private static final DXLongSparseArray<br> WIDGETS = new DXLongSparseArray<>();

    public static DXLongSparseArray<br> a() {
        return WIDGETS;
    }
}
