/*
 * Tap handler that launches the gallery on the picture at position, passing large-image urls for
 * the whole set.
 */
package com.taobao.alijk.view;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.taobao.ecoupon.gallery.JKGalleryActivity;

class PictureContainerTapListener implements View.OnClickListener {

    final String[] urls;
    final int position;
    final JKPictureContainerView owner;

    PictureContainerTapListener(JKPictureContainerView view, String[] urls, int position) {
        this.owner = view;
        this.urls = urls;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A new array is built, so urls stays unchanged. A url whose parsed query is empty gets
        // ?bigPic=true and any other gets &bigPic=true; for example, x.png?s=2 becomes
        // x.png?s=2&bigPic=true.
        String[] bigUrls = new String[urls.length];
        for (int i = 0; i < bigUrls.length; ++i) {
            if (TextUtils.isEmpty(Uri.parse(urls[i]).getQuery())) {
                bigUrls[i] = urls[i] + "?bigPic=true";
            } else {
                bigUrls[i] = urls[i] + "&bigPic=true";
            }
        }
        // The cast throws ClassCastException unless the view's context is an Activity.
        JKGalleryActivity.start((Activity) owner.getContext(), bigUrls, position);
    }
}
