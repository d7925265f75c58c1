package com.briretec.him;

import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.im.callback.MessageCallback;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.model.AHIMError;

/**
 * Relays HimCallback results to a MessageCallback on the main thread. With a null listener,
 * results are dropped. Conversion to AHIMMessage happens on the main thread.
 */
class SendListenerAdapter implements MessageManager.HimCallback {
  final MessageCallback listener;
  final MessageManager manager;

  SendListenerAdapter(MessageManager manager, MessageCallback listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override public void onSuccess(HIMMessage message) {
    if (listener != null) {
      MainThreadExecutor2.getInstance().post(() -> notifySuccess(listener, message));
    }
  }

  private static void notifySuccess(MessageCallback listener, HIMMessage message) {
    listener.onMessage(ConvertUtil.toAHIMMessage(message));
  }

  @Override public void onFailure(AHIMError error) {
    if (listener != null) {
      MainThreadExecutor2.getInstance().post(() -> notifyFailure(listener, error));
    }
  }

  private static void notifyFailure(MessageCallback listener,
      AHIMError error) {
    listener.onError(error);
  }
}
