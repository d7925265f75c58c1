package com.briretec.him;

import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.im.callback.MessageListener;
import com.briretec.im.convert.MainThreadExecutor2;
import com.briretec.im.model.AHIMError;

/**
 * Relays HimCallback results to a MessageListener on the main thread. With a null listener,
 * results are dropped. Conversion to AHIMMessage happens on the main thread.
 */
class SendListenerAdapter implements MessageManager.HimCallback {
  final MessageListener listener;
  final MessageManager manager;

  SendListenerAdapter(MessageManager manager, MessageListener listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override public void onSuccess(HIMMessage message) {
    if (listener != null) {
      MainThreadExecutor2.post(() -> notifySuccess(listener, message));
    }
  }

  private static void notifySuccess(MessageListener listener, HIMMessage message) {
    listener.onMessage(ConvertUtil.toAHIMMessage(message));
  }

  @Override public void onFailure(AHIMError error) {
    if (listener != null) {
      MainThreadExecutor2.post(() -> notifyFailure(listener, error));
    }
  }

  private static void notifyFailure(MessageListener listener,
      AHIMError error) {
    listener.onError(error);
  }
}
