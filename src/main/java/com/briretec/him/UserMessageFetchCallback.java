/*
 * Turns a single fetched user message into a stored HIMMessage. The model is converted, given
 * breakTag 0 and saved through messageDao as a one-item list, and the listener gets the message
 * after the save finishes.
 */
package com.briretec.him;

import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.model.UserMessageModel;
import com.briretec.him.rpc.RpcCallback;
import com.briretec.him.rpc.RpcResponse2;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class UserMessageFetchCallback implements RpcCallback<UserMessageModel> {
  final MessageManager.HimCallback listener;
  final MessageManager manager;

  UserMessageFetchCallback(MessageManager manager,
      MessageManager.HimCallback listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override public void onSuccess(RpcResponse2<UserMessageModel> response) {
    // A null body is reported as a server-domain error with the response code.
    if (response.data == null) {
      LogFacade.error("HAIM.Msg", "getUserMessageById error, body empty");
      listener.onFailure(
          new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, response.retCode, "body empty"));
    } else {
      HIMMessage hm = ConvertUtil.toHIMMessage(response.data);
      // breakTag 0 matches what ListMessagesCallback gives a one-message batch before its other
      // marks.
      hm.breakTag = 0;
      ArrayList<HIMMessage> list = new ArrayList<>();
      list.add(hm);
      manager.messageDao
          .saveMessages(list, update -> addMessageAndNotify(listener, hm, update));
    }
  }

  /**
   * The DbResult is only logged; the listener, when set, always receives the converted message.
   */
  private static void addMessageAndNotify(MessageManager.HimCallback listener, HIMMessage hm, DbResult update) {
    LogFacade.warn("HAIM.Msg", "addMessageByRpc:" + update);
    if (listener != null) {
      listener.onSuccess(hm);
    }
  }

  @Override public void onError(RpcResponse2 response) {
    LogFacade.error("HAIM.Msg", "getUserMessageById error:" + response);
    // Errors keep the response code and reason.
    listener.onFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, response.retCode, response.reason));
  }
}
