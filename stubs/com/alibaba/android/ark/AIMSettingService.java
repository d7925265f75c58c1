// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;

/** The engine's settings; the stand-in reads the data path and the token callback. */
public class AIMSettingService {
    String appKey;
    String appName;
    String appVersion;
    String osName;
    String osVersion;
    String deviceName;
    String deviceType;
    String deviceId;
    String longlinkServerAddress;
    String dataPath;
    boolean disableSslVerify;
    int firstLoginConvSize;
    AIMAuthTokenCallback authTokenCallback;
    final ArrayList<AIMSyncProtocolInfo> syncProtocols = new ArrayList<>();

    public void AddSyncProtocolSetting(ArrayList<AIMSyncProtocolInfo> protocols) {
        if (protocols != null) {
            syncProtocols.addAll(protocols);
        }
    }

    public void SetAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void SetAppName(String appName) {
        this.appName = appName;
    }

    public void SetAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void SetOSName(String osName) {
        this.osName = osName;
    }

    public void SetOSVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void SetDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void SetDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void SetDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void SetLonglinkServerAddress(String address) {
        this.longlinkServerAddress = address;
    }

    public void SetDisableSslVerify(boolean disable) {
        this.disableSslVerify = disable;
    }

    public void SetFirstLoginConvSize(int size) {
        this.firstLoginConvSize = size;
    }

    public void SetDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void SetAuthTokenCallback(AIMAuthTokenCallback callback) {
        this.authTokenCallback = callback;
    }
}
