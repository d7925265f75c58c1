package com.briretec.video.module.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.briretec.video.framework.image.callback.DrawableCallback;
import com.briretec.video.framework.image.callback.ImageLoadCallbacks;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader implements ImageLoadCallbacks {
  public Context context;

  public GlideImageLoader(Context context) {
    this.context = context;
  }

  @Override
  public void pause() {
    Glide.with(context).pauseRequests();
  }

  @Override
  public void resume() {
    Glide.with(context).resumeRequests();
  }


  /**
   * Glide's option setters change this instance and return it, so their ignored results still
   * apply; icon becomes the placeholder and iconSelected the error image.
   */
  @SuppressLint("CheckResult")
  private RequestOptions buildRequestOptions(PluginIcons icons) {
    RequestOptions requestOptions = new RequestOptions();
    requestOptions.placeholder(icons.icon);
    requestOptions.error(icons.iconSelected);
    return requestOptions;
  }

  @Override
  public void loadInto(String url, String path, ImageView target, PluginIcons icons) {
    // Without icons nothing is loaded and the target view is left as it is.
    if (icons == null) {
      return;
    }
    if (!TextUtils.isEmpty(url) && url.startsWith("/") && icons.selected) {
      url = "file://" + url;
    }
    Glide.with(context).load(url).apply(buildRequestOptions(icons)).into(target);
  }

  @Override
  public void loadDrawable(String url, PluginIcons icons, DrawableCallback callback) {
    // A missing icons or callback returns without loading, so the callback is never called.
    if (icons == null || callback == null) {
      return;
    }

    String loadUrl = url;
    if (!TextUtils.isEmpty(url) && url.startsWith("/") && icons.selected) {
      loadUrl = "file://" + url;
    }
    // the callback receives the url as it was passed in
    Glide.with(context).load(loadUrl).apply(buildRequestOptions(icons)).into(new GlideDrawableTarget(this, callback, url));
  }

}
