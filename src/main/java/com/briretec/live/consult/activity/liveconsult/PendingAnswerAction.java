/*
 * Captures a same-ask request that was not sent directly. It keeps the originating callback, the
 * view model, and the nextPage text, load-free flag and list position passed by
 * ConsultActionCallback.onSameAsk.
 */
package com.briretec.live.consult.activity.liveconsult;

import com.briretec.client.service.spi.base.ServiceMarker;
import com.briretec.live.consult.model.LiveConsultViewModel;

class PendingAnswerAction implements ServiceMarker {

  final ConsultActionCallback parent;
  final LiveConsultViewModel model;
  final String text;
  final boolean flag;
  final int position;

  PendingAnswerAction(ConsultActionCallback parent, LiveConsultViewModel model,
      String text, boolean flag, int position) {
    this.parent = parent;
    this.model = model;
    this.text = text;
    this.flag = flag;
    this.position = position;
  }

}
