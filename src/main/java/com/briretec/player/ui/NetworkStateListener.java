/*
 * Reacts to network type reports for one AbsVideoView. A real change marks the view as paused by
 * the user and, when the network was previously NONE and the view is in error state 7, renews its
 * player.
 */
package com.briretec.player.ui;

import com.briretec.player.util.NetworkMonitor;
import com.briretec.player.util.PlayerLog;

class NetworkStateListener implements NetworkMonitor.NetworkListener2 {
    final AbsVideoView view;

    NetworkStateListener(AbsVideoView view) {
        this.view = view;
    }

    @Override
    public void onNetworkTypeChanged(String networkType) {
        if (!view.networkType.equals(networkType)) {
            PlayerLog.logErrorMessage("******* change network state ******* " + networkType);
            view.pausedByUser = true;
            // 7: error state
            if ("NONE".equals(view.networkType) && view.currentState == 7) {
                view.renewPlayerOnNetChange();
            }
        }
        view.networkType = networkType;
    }
}
