package com.briretec.player.core.aliyun;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.briretec.player.util.PlayerLog;

/**
 * Errors reach the listeners through the info callback, which the view handles as its error
 * event; the retry count goes up with each one.
 */
class ErrorListener implements IPlayer.OnErrorListener {
    final AliyunPlayer player;

    ErrorListener(AliyunPlayer player) {
        this.player = player;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        PlayerLog.logInfo(AliyunPlayer.TAG, player.hashCode() + ":onError " + errorInfo.getCode() + " " + errorInfo.getMsg());
        player.retryCount++;
        player.dispatchInfo(errorInfo.getCode(), 0);
    }
}
