/*
 * Content view contract that can run a Runnable through runOnUi.
 */
package com.briretec.client.livebase.custom;

import com.briretec.media.ui.HasContentView;

public interface MainThreadPoster extends HasContentView {
    void runOnUi(Runnable runnable);
}
