/*
 * Keeps a set of same-sized textures for reuse. Two are made up front and more are created on
 * demand, up to four in total, and obtain returns null once all four are out. Free textures are
 * handed out oldest first and come back through recycle.
 */
package com.uc.acamera.gl;

import com.uc.acamera.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class TextureCache implements TextureRecycler {
    private List<Texture> freeTextures = new ArrayList<Texture>();
    private List<Texture> allTextures = new ArrayList<Texture>();
    private int width, height;

    public TextureCache(int width, int height) {
        this.width = width;
        this.height = height;
        // Only the array's length is used, which fixes the initial count at two.
        int[] textures = new int[2];

        for (int i = 0; i < textures.length; i++) {
            Texture texture = new Texture(this.width, this.height, false);
            texture.setRecycler(this);

            freeTextures.add(texture);
            allTextures.add(texture);
        }
    }

    private void createTexture() {
        Texture texture = new Texture(width, height, false);
        freeTextures.add(texture);
        allTextures.add(texture);
        addToFree(texture);
    }

    private void addToFree(Texture texture) {
        // Skips a texture that is already free, so it cannot be handed out twice.
        if (!freeTextures.contains(texture))
            freeTextures.add(texture);
    }

    private Texture takeFree() {
        return freeTextures.remove(0);
    }

    public synchronized Texture obtain() {
        if (freeTextures.size() <= 0 ){
            // With two made in the constructor, at most two more can be created here.
            if (allTextures.size() < 4) {
                createTexture();
                logMessage("create new texture cache");
            }
        }
        if (freeTextures.size() > 0) {
            Texture texture = takeFree();
            logMessage("get normal texture cache id : "+texture.getTextureId());
            return texture;
        }
        return null;
    }

    @Override
    public synchronized void recycle(Texture texture) {
        logMessage("recycle texture cache id : "+texture.getTextureId());
        addToFree(texture);
    }

    public synchronized void releaseAll() {
        // Deletes the GL texture of every texture created, including ones still handed out; the
        // lists are kept.
        for (Texture t: allTextures) {
            t.delete();
        }
    }

    private void logMessage(String message) {
        Logger2.debug("GLTextureCacheMgr", message);
    }
}
