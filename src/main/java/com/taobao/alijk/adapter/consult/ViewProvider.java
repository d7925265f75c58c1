/*
 * Common contract for row builders: given a recycled view or null, return a view bound to the data
 * at that position.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public interface ViewProvider
{
    View getView(Context context, View view, LayoutInflater inflater, Object data, int position);
}
