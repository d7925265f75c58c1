/*
 * Holds a k instance made by new l(context).a() and drives it. The constructor passes a fixed json
 * path to it, setStyle swaps style paths, and renderTexture passes a texture id with the size last
 * given to setSize. The level setters call the static k.a, not the instance.
 */
package com.briretec.video.business.record.beauty;

import android.content.Context;

import com.vmate.falcon2.k;
import com.vmate.falcon2.l;

public class BeautyEngine {
    
    private k falconEngine;
    
    private String stylePath;

    private int width;
    private int height;

    public BeautyEngine(Context context) {
        falconEngine = new l(context).a();
        stylePath = null;
        
        loadConfig();
    }
    
    private void loadConfig() {
        falconEngine.a("ucbeauty/falcon.json");
    }
    
    public void setBigEyeLevel(float level) {
        k.a("bigEyeLevel", String.valueOf(level));
    }
    
    public void setSlimLevel(float level) {
        k.a("slimLevel", String.valueOf(level));
    }
    
    /**
     * From the second call on, the previous path goes to b before the new one goes to a; an empty
     * style is stored like any other.
     */
    public void setStyle(String style) {
        if (stylePath == null) {
            falconEngine.a(style);
        } else {
            falconEngine.b(stylePath);
            falconEngine.a(style);
        }
        stylePath = style;
    }
    
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
    
    public int renderTexture(int textureId) {
        return falconEngine.a(width, height, textureId, 0);
    }
}
