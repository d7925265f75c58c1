// Stand-in for the camera library's base filter: a pass that renders into a texture of the pool and
// hands back that texture, recycling its input unless told to keep it.
package com.uc.acamera.filter;

import com.uc.acamera.gl.Texture;

public abstract class BaseFilter extends ImageFilter {
    private boolean recycleInput = true;

    public void setRecycleInput(boolean recycleInput) {
        this.recycleInput = recycleInput;
    }

    protected Texture releaseInput(Texture input, Texture output) {
        if (recycleInput && input != output) {
            input.recycle();
        }
        return output;
    }
}
