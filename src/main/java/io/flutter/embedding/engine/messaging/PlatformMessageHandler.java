/*
 * Handles binary messages by decoding each incoming buffer as a string and storing it on the
 * owning messenger, overwriting the previous message.
 */
package io.flutter.embedding.engine.messaging;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StringCodec;

import java.nio.ByteBuffer;

class PlatformMessageHandler implements BinaryMessenger.BinaryMessageHandler {
  final PlatformMessenger outer;

  PlatformMessageHandler(PlatformMessenger outer) {
    this.outer = outer;
  }

  @Override
  public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
    // Decoding runs even when no listener is registered.
    outer.message = StringCodec.INSTANCE.decodeMessage(message);
    if (outer.listener != null) {
      PlatformMessenger.Listener currentListener = outer.listener;
      String currentMessage = outer.message;
    }
  }
}
