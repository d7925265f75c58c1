/*
 * Callback that takes back a texture when its holder calls recycle.
 */
package com.uc.acamera.gl;

public interface TextureRecycler {
    void recycle(Texture texture);
}
