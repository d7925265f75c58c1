/*
 * Click listener created per banner item. It keeps the owning ImageLoadBanner and that item's
 * position for use when the item is clicked.
 */
package com.taobao.alijk.view.banner;

import android.view.View;

class BannerItemClickListener implements View.OnClickListener {
    final ImageLoadBanner banner;
    final int position;

    BannerItemClickListener(ImageLoadBanner imageLoadBanner, int position) {
        banner = imageLoadBanner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (banner.pageClickListener != null) {
            ImageLoadBanner.OnPageClickListener listener = banner.pageClickListener;
        }
    }
}
