/*
 * Pairs a BindableItem with the View it is bound to.
 */
package com.taobao.alijk.adapter;

import android.view.View;

import com.taobao.alijk.adapter.consult.BindableItem;

public class ItemViewHolder {

	public BindableItem holder;
	public View view;
}
