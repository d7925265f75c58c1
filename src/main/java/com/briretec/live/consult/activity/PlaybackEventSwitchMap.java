/*
 * Builds a lookup table from AHLiveEventEnum ordinals to case numbers 1 through 5 for the playback
 * events: play, pause, complete, user-started player and user-paused player. Every other constant
 * maps to 0.
 */
package com.briretec.live.consult.activity;

import com.briretec.client.livebase.notice.AHLiveEventEnum;

class PlaybackEventSwitchMap {
    static final int[] $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum = new int[AHLiveEventEnum.values().length];

    static {
        // A constant missing at run time raises NoSuchFieldError, which is caught so that only its
        // slot stays 0 and the remaining entries are still filled.
        try {
            $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum[AHLiveEventEnum.PLAYER_PLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum[AHLiveEventEnum.PLAYER_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum[AHLiveEventEnum.PLAYER_COMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum[AHLiveEventEnum.USER_START_PLAYER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum[AHLiveEventEnum.USER_PAUSE_PLAYER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
