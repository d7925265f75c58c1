/*
 * Contract for loading an image by URL, with the result reported through ImageCallback's success
 * or failure method.
 */
package com.briretec.share.core;

import android.graphics.Bitmap;

public interface ImageLoader {
  interface ImageCallback {
    void onLoaded(Bitmap bitmap);
    void onFailed(String msg);
  }

  void loadImage(String url, ImageCallback callback);
}
