/*
 * An image view that loads a URL. Network URLs with a non-empty suffix first go through
 * ImageHelper.appendCacheKey with that suffix and an "origin" or "thumb" tag. Otherwise the URL is
 * loaded unchanged.
 */
package com.briretec.client.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.URLUtil;

import com.briretec.client.uitils.ImageHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class AHOSSImageView extends JKUrlImageView {



    public AHOSSImageView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    public AHOSSImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public AHOSSImageView(Context ctx) {
        super(ctx);
    }

    public void setOSSImage(String url, String ossSuffix){
        if (!TextUtils.isEmpty(ossSuffix) && isNetworkUrl(url)) {
            String urlWithSize = ImageHelper.appendCacheKey(url, ossSuffix, "origin");
            setImageUrl(urlWithSize);
        } else {
            setImageUrl(url);
        }
    }

    public void setOSSThumbImage(String url, String ossSuffix) {
        if (!TextUtils.isEmpty(ossSuffix) && isNetworkUrl(url)) {
            String urlWithSize = ImageHelper.appendCacheKey(url, ossSuffix, "thumb");
            setImageUrl(urlWithSize);
        } else {
            setImageUrl(url);
        }
    }

    private boolean isNetworkUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

}
