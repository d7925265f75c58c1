/*
 * Contract for building a list row, or refilling a recycled one, from one item's data and its
 * position.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public interface IViewProvider {

    View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object listItemData, int position);
}
