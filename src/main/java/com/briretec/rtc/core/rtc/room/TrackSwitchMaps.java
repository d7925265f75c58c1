/*
 * Maps enum constants to small fixed numbers by ordinal. One table covers AHRtcEngineState and one
 * covers AliRtcVideoTrack, and both are filled once when the class loads. Looking up
 * table[value.ordinal()] gives the number, which stays the same even if the enum's constants are
 * reordered.
 */
package com.briretec.rtc.core.rtc.room;

import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.alivc.rtc.AliRtcEngine;

// Ordinal lookup tables for switches over engine states and video tracks
class TrackSwitchMaps {
    /**
     * Sized to hold every state; a constant not assigned below keeps 0, a value no entry uses.
     * Example: the slot at STATE_JOINED.ordinal() holds 4.
     */
    static final int[] $SwitchMap$com$briretec$rtccore$engine$domain$biz$AHRtcEngineState = new int[AHRtcEngineState.values().length];
    static final int[] $SwitchMap$com$alivc$rtc$AliRtcEngine$AliRtcVideoTrack;

    static {
        // Each entry sits in its own try, so a constant missing at runtime raises NoSuchFieldError
        // for that entry alone and the rest of the table is still filled.
        try {
            $SwitchMap$com$briretec$rtccore$engine$domain$biz$AHRtcEngineState[AHRtcEngineState.STATE_CREATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$rtccore$engine$domain$biz$AHRtcEngineState[AHRtcEngineState.STATE_CALLING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$rtccore$engine$domain$biz$AHRtcEngineState[AHRtcEngineState.STATE_ON_CALLING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$rtccore$engine$domain$biz$AHRtcEngineState[AHRtcEngineState.STATE_JOINED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$rtccore$engine$domain$biz$AHRtcEngineState[AHRtcEngineState.STATE_LEAVED_ROOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$rtccore$engine$domain$biz$AHRtcEngineState[AHRtcEngineState.STATE_CLOSED_ROOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$rtccore$engine$domain$biz$AHRtcEngineState[AHRtcEngineState.STATE_DECLINED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$rtccore$engine$domain$biz$AHRtcEngineState[AHRtcEngineState.STATE_MEETING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // Camera maps to 1, Screen to 2 and Both to 3; AliRtcVideoTrackNo and any other track stay
        // 0.
        $SwitchMap$com$alivc$rtc$AliRtcEngine$AliRtcVideoTrack = new int[AliRtcEngine.AliRtcVideoTrack.values().length];
        try {
            $SwitchMap$com$alivc$rtc$AliRtcEngine$AliRtcVideoTrack[AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alivc$rtc$AliRtcEngine$AliRtcVideoTrack[AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$alivc$rtc$AliRtcEngine$AliRtcVideoTrack[AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
