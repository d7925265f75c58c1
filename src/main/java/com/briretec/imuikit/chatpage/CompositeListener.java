package com.briretec.imuikit.chatpage;

import com.briretec.imuikit.input.PanelSelectionListener;

/**
 * The page's own panel listener (scroll the list down) followed by the one the host set.
 */
class CompositeListener implements PanelSelectionListener {
    final PanelSelectionListener own;
    final PanelSelectionListener host;

    CompositeListener(ChatPage page, PanelSelectionListener host) {
        this.own = new DelayedStateListener(page);
        this.host = host;
    }

    @Override
    public void onPanelSelected(int index) {
        own.onPanelSelected(index);
        if (host != null) {
            host.onPanelSelected(index);
        }
    }
}
