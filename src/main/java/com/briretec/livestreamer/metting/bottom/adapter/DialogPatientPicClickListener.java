/*
 * Opens JKGalleryActivity when a thumbnail is tapped, passing every picture URL and the tapped
 * index as extras. It keeps a reference to the adapter rather than a copy of its list, so the URLs
 * sent are whatever the list holds at click time.
 */
package com.briretec.livestreamer.metting.bottom.adapter;

import android.content.Intent;
import android.view.View;

import com.taobao.ecoupon.gallery.JKGalleryActivity;

class DialogPatientPicClickListener implements View.OnClickListener {
    final DialogPatientPicAdapter adapter;
    final int position;

    DialogPatientPicClickListener(DialogPatientPicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("selvodor_pic_urls",
                adapter.pictureUrls.toArray(new String[adapter.pictureUrls.size()]));
        intent.putExtra("selvodor_pic_pos", position);
        intent.setClass(adapter.context, JKGalleryActivity.class);
        adapter.context.startActivity(intent);
    }
}
