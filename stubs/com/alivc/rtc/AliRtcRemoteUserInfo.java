// Stand-in for the RTC engine's record of a remote user in the channel: its id, name and the
// canvases the app set for its camera and screen tracks.
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    private final String userID;
    private final String displayName;
    AliRtcEngine.AliRtcVideoCanvas cameraCanvas;
    AliRtcEngine.AliRtcVideoCanvas screenCanvas;

    AliRtcRemoteUserInfo(String userID, String displayName) {
        this.userID = userID;
        this.displayName = displayName;
    }

    public String getUserID() {
        return userID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public AliRtcEngine.AliRtcVideoCanvas getCameraCanvas() {
        return cameraCanvas;
    }

    public AliRtcEngine.AliRtcVideoCanvas getScreenCanvas() {
        return screenCanvas;
    }
}
