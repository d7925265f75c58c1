/*
 * Pools framebuffers and textures so frames reuse GL objects instead of making new ones for each
 * draw. The obtain methods take the oldest free item or create one, and recycle puts items back at
 * the end. Every method is synchronized, and textures are grouped by width, height and the
 * external flag.
 */
package com.uc.acamera.gl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GLResourcePool implements FrameBufferRecycler, TextureRecycler{
    private HashMap<String, List<Texture>> texturesByKey = new HashMap<String, List<Texture>>();
    private List<FrameBuffer> framebuffers = new ArrayList<FrameBuffer>();

    /**
     * Sets itself as recycler on each call, so release() returns the framebuffer here.
     */
    public synchronized FrameBuffer obtainFrameBuffer() {
        if (framebuffers.size() > 0) {
            FrameBuffer fb = framebuffers.remove(0);
            fb.setRecycler(this);
            return fb;
        } else {
            FrameBuffer fb = new FrameBuffer();
            fb.setRecycler(this);
            return fb;
        }
    }

    /**
     * Looks only in the non-external queue for this size, so 720x1280 uses key "720-1280-false"; a
     * new texture is made when that queue is empty.
     */
    public synchronized Texture obtainTexture(int width, int height) {
        String key = buildKey(width, height, false);
        List<Texture> queue = texturesByKey.get(key);
        if (queue == null) {
            queue = new ArrayList<Texture>();
            texturesByKey.put(key, queue);
        }

        if (queue.size() > 0) {
            Texture tex = queue.remove(0);
            tex.setRecycler(this);
            return tex;
        } else {
            Texture tex = new Texture(width, height, false);
            tex.setRecycler(this);
            return tex;
        }
    }

    @Override
    public synchronized void recycle(FrameBuffer fb) {
        // The contains check keeps a double release from queueing one object twice, which would
        // let two callers obtain it.
        if (!framebuffers.contains(fb))
            framebuffers.add(fb);
    }

    @Override
    public synchronized void recycle(Texture tex) {
        // External textures are filed under their own key, apart from the ones obtainTexture hands
        // out.
        String key = buildKey(tex.width, tex.height, tex.external);
        List<Texture> queue = texturesByKey.get(key);
        if (queue == null) {
            queue = new ArrayList<Texture>();
            texturesByKey.put(key, queue);
        }
        if (!queue.contains(tex))
            queue.add(tex);
    }

    private String buildKey(int width, int height, boolean external) {
        return width + "-" + height + "-" + external;
    }
}
