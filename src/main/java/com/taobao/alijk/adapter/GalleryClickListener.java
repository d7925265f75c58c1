/*
 * Opens the full-screen gallery over every picked image when a thumbnail is tapped. It collects
 * each image's local path in list order and starts at position - 1, because adapter positions run
 * one ahead of image indexes, so position 1 shows image 0.
 */
package com.taobao.alijk.adapter;

import android.view.View;

import com.taobao.selvodor.model.UploadImageItem;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

class GalleryClickListener implements View.OnClickListener {

	final UploadImageHorizontalScrollAdapter adapter;
	final int position;

	GalleryClickListener(UploadImageHorizontalScrollAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String[] imgUrls = new String[adapter.images.size()];
		for (int i = 0; i < adapter.images.size(); i++) {
			// Every list entry is cast to UploadImageItem, so the list must hold only that type.
			imgUrls[i] = ((UploadImageItem) adapter.images.get(i)).getLocalPath();
		}
		JKGalleryActivity.start(adapter.activity, imgUrls, position - 1);
	}
	
}
