// Stand-in for the RTC engine's live transcoding settings (only named in engine signatures; the
// in-process engine pushes no live stream).
package com.alivc.rtc;

public class AliRtcLiveTranscodingParam {
}
