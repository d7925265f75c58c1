/*
 * Holds a reference to the preview activity under the ServiceMarker type; it declares no behaviour
 * of its own.
 */
package com.briretec.live.consult.activity.liveconsult;

import com.briretec.client.service.spi.base.ServiceMarker;

class LivePreviewCallback implements ServiceMarker {

  final LivePreviewActivity activity;

  LivePreviewCallback(LivePreviewActivity activity) {
    this.activity = activity;
  }

}
