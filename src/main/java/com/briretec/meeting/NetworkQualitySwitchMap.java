/*
 * Maps each RtcNetworkQuality constant's ordinal to a fixed case number from 1 to 4, for good,
 * poor, bad and very bad, so a switch can branch on that number.
 */
package com.briretec.meeting;

import com.briretec.rtccore.bean.RtcNetworkQuality;

/**
 * 网络质量枚举到 switch 分支序号的映射
 */
class NetworkQualitySwitchMap {
    static final int[] $SwitchMap$com$briretec$rtccore$bean$RtcNetworkQuality = new int[RtcNetworkQuality.values().length];

    static {
        // Each assignment is guarded on its own: a constant missing at run time throws
        // NoSuchFieldError, which is skipped, leaving its slot and any unlisted constant's slot at
        // 0.
        try {
            $SwitchMap$com$briretec$rtccore$bean$RtcNetworkQuality[RtcNetworkQuality.NetworkGood.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$rtccore$bean$RtcNetworkQuality[RtcNetworkQuality.NetworkPoor.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$rtccore$bean$RtcNetworkQuality[RtcNetworkQuality.NetworkBad.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$briretec$rtccore$bean$RtcNetworkQuality[RtcNetworkQuality.NetworkVeryBad.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
