/*
 * Posted by ImageTexture.configure to answer the create call on the main looper with a map whose
 * single key, textureId, holds the texture's id.
 */
package com.uc.texture;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

class TextureIdReplier implements Runnable {

    final ImageTexture owner;
    final MethodChannel.Result result;

    TextureIdReplier(ImageTexture owner, MethodChannel.Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        Map<String, Object> reply = new HashMap<>();
        reply.put("textureId", owner.textureId);
        result.success(reply);
    }
}
