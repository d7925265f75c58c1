/*
 * Continues a resend after the local pre-send step. A successful pre-send updates the stored row
 * by local id and sends remotely only once that update succeeds, while each failure path marks the
 * original message as failed.
 */
package com.briretec.him;

import com.briretec.him.db.model.HIMMessage;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.msg.MessageCallback;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

class ResendCallback extends MessageCallback {

  final HIMMessage message;
  final MessageManager manager;

  ResendCallback(MessageManager manager, HIMMessage message) {
    this.manager = manager;
    this.message = message;
  }

  @Override public void onSuccess(HIMMessage localMessage, boolean preSendSuccess) {
    // Without a successful pre-send, the database update is skipped and the local message goes
    // straight to remote sending.
    if (preSendSuccess) {
      manager.messageDao
              .updateMessageByLocalId(localMessage, update -> handleUpdateResult(localMessage, message, update));
    } else {
      manager.sendMessageRemote(localMessage);
    }
  }

  private void handleUpdateResult(HIMMessage message,
                                  HIMMessage oldMessage, DbResult update) {
    if (update.isOk()) {
      manager.sendMessageRemote(message);
    } else {
      LogFacade.error("HAIM.Msg", "resend preSend2UpdateDBFail");
      // The failure is reported for the message given at construction, not for the updated local
      // copy.
      manager.onSendMessageFailed(oldMessage);
    }
  }


  @Override public void onError(AHIMError error) {
    LogFacade.error("HAIM.Msg", "resend preSend fail:" + error);
    manager.onSendMessageFailed(message);
  }
}
