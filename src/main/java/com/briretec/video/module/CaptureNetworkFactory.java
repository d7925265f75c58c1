/*
 * Supplies HTTP clients to the image framework; each getClient call returns a new OkHttpRequester,
 * and the held activity plays no part in it.
 */
package com.briretec.video.module;

import com.briretec.video.framework.image.network.HttpClient;
import com.briretec.video.framework.image.network.HttpClientProvider;
import com.briretec.video.module.net.OkHttpRequester;

class CaptureNetworkFactory implements HttpClientProvider {

  final AHCaptureActivity activity;

  CaptureNetworkFactory(AHCaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public HttpClient getClient() {
    return new OkHttpRequester();
  }
}
