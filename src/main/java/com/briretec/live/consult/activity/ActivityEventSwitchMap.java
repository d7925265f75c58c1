/*
 * Builds a lookup table from each AHLiveEventEnum constant's ordinal to a small case number, 1
 * through 7, for the seven live events listed below. Code can then branch on an event with a
 * switch over plain ints, and constants not listed keep the default 0.
 */
package com.briretec.live.consult.activity;

import com.briretec.client.livebase.notice.AHLiveEventEnum;

class ActivityEventSwitchMap {
    /**
     * The array is sized by the enum's constant count at run time, so every ordinal is a valid
     * index.
     */
    static final int[] $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum = new int[AHLiveEventEnum.values().length];

    static {
        // Each assignment has its own catch, so if a constant is absent from the enum at run time,
        // only that entry stays 0 and the others are still filled.
        try {
            $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum[AHLiveEventEnum.CLOSE_LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum[AHLiveEventEnum.PLAYER_START_LOAD_URL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum[AHLiveEventEnum.PLAYER_PLAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum[AHLiveEventEnum.JOIN_LINK_MIC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum[AHLiveEventEnum.LEAVE_LINK_MIC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum[AHLiveEventEnum.BIZ_NOTICE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$client$livebase$notice$AHLiveEventEnum[AHLiveEventEnum.REMOTE_USER_DISCONNECT_UNEXPECTED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
