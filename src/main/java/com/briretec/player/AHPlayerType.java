package com.briretec.player;

/**
 * The player engine a playback error came from; reported by name in error tracking.
 */
public enum AHPlayerType {
    ALIYUN
}
