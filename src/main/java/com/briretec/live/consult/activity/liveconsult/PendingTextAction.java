/*
 * Captures a remind request that was not sent directly, keeping the originating callback, the view
 * model and the question id as text.
 */
package com.briretec.live.consult.activity.liveconsult;

import com.briretec.client.service.spi.base.ServiceMarker;
import com.briretec.live.consult.model.LiveConsultViewModel;

class PendingTextAction implements ServiceMarker {

  final ConsultActionCallback parent;
  final LiveConsultViewModel model;
  final String text;

  PendingTextAction(ConsultActionCallback parent, LiveConsultViewModel model, String text) {
    this.parent = parent;
    this.model = model;
    this.text = text;
  }

}
