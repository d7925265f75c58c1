/*
 * Opens the photo album for the adapter's activity and limits the pick to the free slots, maxCount
 * minus the images already held, so 9 - 3 allows 6.
 */
package com.taobao.alijk.adapter;

import android.view.View;

import com.taobao.alijk.album.helper.AlbumHelper;

class AddImageClickListener implements View.OnClickListener {

	final UploadImageHorizontalScrollAdapter adapter;

	AddImageClickListener(UploadImageHorizontalScrollAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		AlbumHelper.getInstance().openAlbum(adapter.activity, adapter.imagePicker,
				adapter.maxCount - adapter.images.size());
	}
	
}
