/*
 * Delayed task posted by setPanelEnabled: it shows the container, hides every panel in panelMap,
 * then makes the requested one visible and marks it visible.
 */
package com.briretec.imuikit.view;

import android.view.View;

class ShowPanelRunnable implements Runnable {

    final BottomPanelManager panel;
    final int panelIndex;

    ShowPanelRunnable(BottomPanelManager panel, int panelIndex) {
        this.panel = panel;
        this.panelIndex = panelIndex;
    }

    @Override
    public void run() {
        panel.contentView.setVisibility(View.VISIBLE);
        for (PanelView view : panel.panelMap.values()) {
            view.getView().setVisibility(View.GONE);
        }
        // An index with no panel leaves the container shown with all panels hidden, and the state
        // callback still fires with that index.
        if (panel.panelMap.get(panelIndex) != null && panel.panelMap.get(panelIndex).getView() != null) {
            panel.panelMap.get(panelIndex).getView().setVisibility(View.VISIBLE);
            panel.panelMap.get(panelIndex).setVisible(true);
        }
        if (panel.panelStateCallback != null) {
            panel.panelStateCallback.onPanelHidden(panelIndex);
        }
    }
}
