package com.briretec.player.api;

import android.content.Context;

import com.briretec.player.ui.render.view.RenderView;

/**
 * Makes the views players draw into.
 */
public interface PlayerEngine {
    RenderView createRenderView(Context context);
}
