/*
 * A pull-to-refresh header that inflates a layout holding a URL image view and lets callers set
 * its image and widths. createView must run first, because both setters return silently while the
 * views it stores are still null.
 */
package com.briretec.dinamicX.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.briretec.client.view.horizontal.IRefreshHeader;
import com.briretec.dinamicX.R;
import com.taobao.android.AliUrlImageView;

public class RefreshHeader implements IRefreshHeader {
    AliUrlImageView imageView;
    View rootView;
    private final Context context;

    public RefreshHeader(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public View createView(ViewGroup root) {
        rootView =  LayoutInflater.from(context).inflate(R.layout.ahdx_right_refresh_header, root, false);
        imageView = rootView.findViewById(R.id.ahdx_refresh_imageView);
        return rootView;
    }

    public void setImageUrl(String url, int w) {
        if (imageView == null) {
            return;
        }
        // An empty URL leaves the current image and width untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The width changes only when it is positive and the view already has layout params. The
        // value is written into that existing params object.
        if (null != layoutParams && w > 0) {
            layoutParams.width = w;
        }
        imageView.setImageUrl(url);
    }

    public void setWidth(int width) {
        if (rootView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Same rule as for the image: non-positive widths or missing params leave the root width
        // as it was.
        if (null != layoutParams && width > 0) {
            layoutParams.width = width;
        }
    }
}
