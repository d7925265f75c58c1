package com.taobao.alijk.adapter;

import android.view.View;

import com.taobao.alijk.album.picker.AlbumPicker;

class AddImageClickListener implements View.OnClickListener {

	final UploadImageHorizontalScrollAdapter adapter;

	AddImageClickListener(UploadImageHorizontalScrollAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Asks only for the remaining room. With maxCount 9 and 4 images, up to 5 can be picked.
		AlbumPicker.getInstance().pick(adapter.activity, adapter.imagePicker,
				adapter.maxCount - adapter.images.size());
	}
	
}
