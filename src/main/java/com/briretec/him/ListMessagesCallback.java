/*
 * Handles the server's page of user messages for a list request. It converts the models to
 * HIMMessage and marks the ends of the batch with breakTag and isFirst values that depend on load
 * direction, cursor and hasMore. It then saves the messages through messageDao and only after that
 * reports the batch with hasMore and nextCursor.
 */
package com.briretec.him;

import android.util.Log;

import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.model.ListUserMessageResultModel;
import com.briretec.him.model.MessageBatch;
import com.briretec.him.model.UserMessageModel;
import com.briretec.him.rpc.RpcCallback;
import com.briretec.him.rpc.RpcResponse2;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;

import java.util.ArrayList;
import java.util.List;

class ListMessagesCallback implements RpcCallback<ListUserMessageResultModel> {
  final boolean reverse;
  final MessageManager.ListCallback listener;
  final long cursor;
  final MessageManager manager;

  ListMessagesCallback(MessageManager manager,
                       MessageManager.ListCallback listener,
                       boolean reverse, long cursor) {
    this.manager = manager;
    this.listener = listener;
    this.reverse = reverse;
    this.cursor = cursor;
  }

  @Override public void onSuccess(RpcResponse2<ListUserMessageResultModel> response) {
    ListUserMessageResultModel result = response.data;
    // A missing body becomes a server-domain error that carries the response code.
    if (result == null) {
      AHIMError error =
          new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, response.retCode, "response body empty", "加载失败empty");
      Log.e("HAIM.Msg", "listRemoteUserMessages:error=" + error);
      listener.onFailure(error);
      return;
    }
    List<UserMessageModel> ums = result.userMessageModels;
    // An empty page is reported without touching the database, still passing hasMore and
    // nextCursor along.
    if (result.userMessageModels == null || result.userMessageModels.size() == 0) {
      listener.onSuccess(new MessageBatch(new ArrayList<>(), result.hasMore, result.nextCursor));
      return;
    }
    Log.e("HAIM.Msg", "listRemoteUserMessages:size=" + ums.size());
    ArrayList<HIMMessage> list = ConvertUtil.toHIMMessages(ums);
    HIMMessage last = list.get(list.size() - 1);
    HIMMessage first = list.get(0);
    // 按加载方向标记本批消息首尾的断点位
    if (list.size() == 1) {
      first.breakTag = 0;
    }
    else {
      first.breakTag = reverse ? 1 : 2;
      last.breakTag = reverse ? 2 : 1;
    }
    // When cursor is 0 or Long.MAX_VALUE, the first message gains bit 2 and isFirst 1 in reverse
    // loads, or bit 1 in forward loads.
    if (cursor == 0 || cursor == Long.MAX_VALUE) {
      if (reverse) {
        first.isFirst = 1;
        first.breakTag |= 2;
      } else {
        first.breakTag |= 1;
      }
    }

    if (!reverse && !result.hasMore) {
        last.isFirst = 1;
        last.breakTag = 3;
    }


    // In either direction, having no more pages sets the last message to 3, overriding the value
    // given above.
    if ((!reverse && !result.hasMore) || ( reverse && !result.hasMore)) {
      last.breakTag = 3;
    }

    // The batch is reported from inside the save callback; the DbResult is not inspected.
    manager.messageDao
        .saveMessages(list,  update -> notifyList(listener, list, result, update) );
  }

  private static void notifyList(MessageManager.ListCallback listener, ArrayList<HIMMessage> list, ListUserMessageResultModel result, DbResult update) {
    listener.onSuccess(new MessageBatch(list, result.hasMore, result.nextCursor));
  }

  @Override public void onError(RpcResponse2 response) {
    AHIMError error =
        new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, response.retCode, response.developerMessage, response.reason);
    Log.e("HAIM.Msg", "listRemoteUserMessages:error=" + error);
    listener.onFailure(error);
  }
}
