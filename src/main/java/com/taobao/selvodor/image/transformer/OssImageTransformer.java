/*
 * Appends an OSS image-processing query that resizes to the given width, sets quality 90 and
 * converts to WebP.
 */
package com.taobao.selvodor.image.transformer;

import androidx.annotation.NonNull;

public class OssImageTransformer implements ImageTransformer {
  @Override
  public String transform(@NonNull String originUrl, int width) {

      // A URL that already has a process query is returned unchanged, so repeated calls don't
      // stack parameters.
      if (originUrl.contains("x-oss-process=image")) {
          return originUrl;
      }

      String transform = "/resize,w_" + width + "/quality,q_90/format,webp";
      return originUrl + "?x-oss-process=image" + transform;
  }
}
