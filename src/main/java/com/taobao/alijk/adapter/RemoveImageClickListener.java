/*
 * Deletes one picked image and refreshes the strip. The position runs one ahead of the list index,
 * so position 1 removes images.get(0).
 */
package com.taobao.alijk.adapter;

import android.view.View;

class RemoveImageClickListener implements View.OnClickListener {

	final UploadImageHorizontalScrollAdapter adapter;
	final int position;

	RemoveImageClickListener(UploadImageHorizontalScrollAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.images.remove(position - 1);
		adapter.refreshList();
	}
	
}
