/*
 * Wraps a refresh of the image adapter in a Runnable; run() calls notifyDataSetChanged so the
 * image strip redraws its views.
 */
package com.taobao.alijk.adapter;

import com.taobao.alijk.view.UploadImageHorizontalScrollView;

import java.util.List;

class NotifyAdapterRunnable implements Runnable {

	final UploadImageHorizontalScrollAdapter adapter;

	NotifyAdapterRunnable(UploadImageHorizontalScrollAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (adapter.listener != null) {
			UploadImageHorizontalScrollView.OnDataChangedListener listener = adapter.listener;
			List images = adapter.images;
		}
	}
	
}
