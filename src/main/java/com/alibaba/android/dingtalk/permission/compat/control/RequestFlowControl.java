/*
 * Holds int-keyed weak references to RequestFlow lists in a SparseArray of capacity 10. Only a
 * private constructor exists.
 */
package com.alibaba.android.dingtalk.permission.compat.control;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.List;

public class RequestFlowControl {
    private SparseArray<WeakReference<List<RequestFlow>>> mRequestFlows = new SparseArray<>(10);

    private RequestFlowControl() {
    }
}
