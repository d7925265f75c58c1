/*
 * Glide target that hands a loaded drawable to a DrawableCallback together with the url it was
 * created with.
 */
package com.briretec.video.module.net;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.video.framework.image.callback.DrawableCallback;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class GlideDrawableTarget extends CustomTarget<Drawable> {

  final GlideImageLoader loader;
  final DrawableCallback callback;
  final String url;

  GlideDrawableTarget(GlideImageLoader loader, DrawableCallback callback, String url) {
    this.loader = loader;
    this.callback = callback;
    this.url = url;
  }

  @Override
  public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
    callback.onDrawableLoaded(url, resource);
  }

  /**
   * Nothing happens on clear, so the callback is never told when a load is cleared.
   */
  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {

  }
}
