package com.briretec.client.videoplay.community.feed;

import android.view.View;

import com.briretec.client.videoplay.component.controllerView.callback.SeekBarTouchListener;

/**
 * Hides the holder's feed modules (text, author, buttons) while the seek bar is dragged, so the
 * video shows, and shows them again when the drag ends.
 */
class ModuleSeekListener implements SeekBarTouchListener {
    final SceneVideoViewHolder<?> holder;

    ModuleSeekListener(SceneVideoViewHolder<?> holder) {
        this.holder = holder;
    }

    @Override
    public void onSeekStart() {
        setModulesVisible(false);
    }

    @Override
    public void onSeekEnd(int progress) {
        setModulesVisible(true);
    }

    private void setModulesVisible(boolean visible) {
        for (FeedModule<?> module : holder.modules) {
            module.getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
