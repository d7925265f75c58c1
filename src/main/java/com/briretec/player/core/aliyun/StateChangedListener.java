/*
 * Forwards each state change of the native player to its AliyunPlayer as the raw new state value.
 */
package com.briretec.player.core.aliyun;

import com.aliyun.player.IPlayer;

class StateChangedListener implements IPlayer.OnStateChangedListener {
    final AliyunPlayer player;

    StateChangedListener(AliyunPlayer player) {
        this.player = player;
    }

    @Override
    public void onStateChanged(int newState) {
        player.setState(newState);
    }
}
