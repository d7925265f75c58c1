/*
 * Receives incoming messages, either by name with a reply id, or by numeric index.
 */
package io.flutter.embedding.engine.messaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface MessageListener {
  void onNamedMessage(@NonNull String name, @Nullable ByteBuffer message, int replyId);

  void onIndexedMessage(int index, @Nullable ByteBuffer message);
}
