/*
 * Supplies a fixed image address and a ratio of 5, and on click opens a fixed page through
 * PageRouter; it implements no interface.
 */
package com.taobao.alijk.business.adapter;

import android.content.Context;

import com.taobao.selvodor.router2.PageRouter;

public class OneImageMarginDataAdapter {

    public String getImageUrl() {
        return "https://images.example/sample.jpg";
    }

    public float getImageRatio() {
        return 5;
    }

    public void onImageClicked(Context context) {
        PageRouter.openPage(context, "https://pages.example/view/agreement", false);
    }
}
