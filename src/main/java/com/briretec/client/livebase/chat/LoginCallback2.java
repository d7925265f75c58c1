/*
 * Service marker that keeps the same-ask click listener which created it.
 */
package com.briretec.client.livebase.chat;

import com.briretec.client.service.spi.base.ServiceMarker;

class LoginCallback2 implements ServiceMarker {
    final QuestionSameAskClickListener clickListener;

    LoginCallback2(QuestionSameAskClickListener listener) {
        this.clickListener = listener;
    }
}
