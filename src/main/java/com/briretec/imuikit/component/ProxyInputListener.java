/*
 * Forwards each panel selection to the optional wrapped listener first, then always sets the
 * owner's input bar to the same mode, so the bar follows the panel even when no listener was
 * given.
 */
package com.briretec.imuikit.component;

import com.briretec.imuikit.input.PanelSelectionListener;

class ProxyInputListener implements PanelSelectionListener {
    final InputComponent outer;
    final PanelSelectionListener delegate;

    ProxyInputListener(InputComponent inputComponent, PanelSelectionListener panelSelectionListener) {
        this.outer = inputComponent;
        this.delegate = panelSelectionListener;
    }

    @Override
    public void onPanelSelected(int i) {
        PanelSelectionListener panelSelectionListener = this.delegate;
        if (panelSelectionListener != null) {
            panelSelectionListener.onPanelSelected(i);
        }
        this.outer.contentPanel.setMode(i);
    }
}
