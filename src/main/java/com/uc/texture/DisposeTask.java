/*
 * Posted to the main looper by ImageTexture.dispose; it removes the stream handler from the
 * texture's event channel.
 */
package com.uc.texture;

class DisposeTask implements Runnable {

    final ImageTexture owner;

    DisposeTask(ImageTexture owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ImageTexture.FrameCallback callback = owner.frameCallback;
        owner.eventChannel.setStreamHandler(null);
    }
}
