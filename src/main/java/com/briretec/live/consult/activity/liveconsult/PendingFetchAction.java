/*
 * Captures a follow request that was not sent directly, keeping the originating
 * ConsultActionCallback and its view model.
 */
package com.briretec.live.consult.activity.liveconsult;

import com.briretec.client.service.spi.base.ServiceMarker;
import com.briretec.live.consult.model.LiveConsultViewModel;

class PendingFetchAction implements ServiceMarker {

  final ConsultActionCallback parent;
  final LiveConsultViewModel model;

  PendingFetchAction(ConsultActionCallback parent, LiveConsultViewModel model) {
    this.parent = parent;
    this.model = model;
  }
}
