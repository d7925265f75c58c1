/*
 * Runnable that hides the panel's paster selection view, and does nothing when that view is null.
 */
package com.briretec.video.business.record.view;

class PanelUpdateTask implements Runnable {

    final ALHCameraPanel panel;

    PanelUpdateTask( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if( panel.pasterSelectView != null ) {
            panel.pasterSelectView.hide();
        }
    }
}
