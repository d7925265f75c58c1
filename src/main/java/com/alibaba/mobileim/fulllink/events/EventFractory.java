/*
 * Builds AppEvent instances for each EventEnum constant, filling in the app version from
 * FullLinkUtils.getAppVersion and passing through the caller's nick, timestamp and extra text. All
 * eleven methods return AppEvent, including those whose constant is a device event, and none of
 * them builds a DeviceEvent. Each first checks the static $ipChange hook and, when it is set,
 * forwards its arguments to ipc$dispatch with the timestamp boxed as a Long.
 */
package com.alibaba.mobileim.fulllink.events;

import com.alibaba.mobileim.fulllink.utils.FullLinkUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class EventFractory {
    public static transient IpChange $ipChange;

    /**
     * Each factory takes the nick in the form the caller holds; the AppEvent constructor then
     * converts it with FullLinkUtils.tbToHpId.
     */
    public static AppEvent createDeviceBootEvent(String userNick, long timestamp, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The static hook has no receiver, so the Object array holds only the three arguments.
            return (AppEvent) ipChange.ipc$dispatch("createDeviceBootEvent.(Ljava/lang/String;JLjava/lang/String;)Lcom/alibaba/mobileim/fulllink/events/AppEvent;", new Object[]{userNick, new Long(timestamp), extra});
        }
        // Saved with EventType 0 and EventSubType 1, a pair that EventEnum.valueOf maps back to
        // DeviceBoot when the row is read.
        return new AppEvent(userNick, FullLinkUtils.getAppVersion(), EventEnum.DeviceBoot, timestamp, extra);
    }

    public static AppEvent createDeviceShutDownEvent(String userNick, long timestamp, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppEvent) ipChange.ipc$dispatch("createDeviceShutDownEvent.(Ljava/lang/String;JLjava/lang/String;)Lcom/alibaba/mobileim/fulllink/events/AppEvent;", new Object[]{userNick, new Long(timestamp), extra});
        }
        // Stored as type 0, subtype 2; its key in valueOf is 0 times 10 plus 2, that is 2.
        return new AppEvent(userNick, FullLinkUtils.getAppVersion(), EventEnum.DeviceShutDown, timestamp, extra);
    }

    public static AppEvent createDeviceNetOnEvent(String userNick, long timestamp, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppEvent) ipChange.ipc$dispatch("createDeviceNetOnEvent.(Ljava/lang/String;JLjava/lang/String;)Lcom/alibaba/mobileim/fulllink/events/AppEvent;", new Object[]{userNick, new Long(timestamp), extra});
        }
        // Stored as type 1, subtype 1, key 11, so a saved row holds user nick and app version
        // rather than an OS version.
        return new AppEvent(userNick, FullLinkUtils.getAppVersion(), EventEnum.DeviceNetOn, timestamp, extra);
    }

    public static AppEvent createDeviceNetOffEvent(String userNick, long timestamp, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppEvent) ipChange.ipc$dispatch("createDeviceNetOffEvent.(Ljava/lang/String;JLjava/lang/String;)Lcom/alibaba/mobileim/fulllink/events/AppEvent;", new Object[]{userNick, new Long(timestamp), extra});
        }
        // Stored as type 1, subtype 2, key 12.
        return new AppEvent(userNick, FullLinkUtils.getAppVersion(), EventEnum.DeviceNetOff, timestamp, extra);
    }

    public static AppEvent createDeviceScreenOnEvent(String userNick, long timestamp, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppEvent) ipChange.ipc$dispatch("createDeviceScreenOnEvent.(Ljava/lang/String;JLjava/lang/String;)Lcom/alibaba/mobileim/fulllink/events/AppEvent;", new Object[]{userNick, new Long(timestamp), extra});
        }
        // Stored as type 2, subtype 1, key 21.
        return new AppEvent(userNick, FullLinkUtils.getAppVersion(), EventEnum.DeviceScreenOn, timestamp, extra);
    }

    public static AppEvent createDeviceScreenOffEvent(String userNick, long timestamp, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppEvent) ipChange.ipc$dispatch("createDeviceScreenOffEvent.(Ljava/lang/String;JLjava/lang/String;)Lcom/alibaba/mobileim/fulllink/events/AppEvent;", new Object[]{userNick, new Long(timestamp), extra});
        }
        // Stored as type 2, subtype 2, key 22.
        return new AppEvent(userNick, FullLinkUtils.getAppVersion(), EventEnum.DeviceScreenOff, timestamp, extra);
    }

    public static AppEvent createAppIMLoginEvent(String userNick, long timestamp, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppEvent) ipChange.ipc$dispatch("createAppIMLoginEvent.(Ljava/lang/String;JLjava/lang/String;)Lcom/alibaba/mobileim/fulllink/events/AppEvent;", new Object[]{userNick, new Long(timestamp), extra});
        }
        // Stored as type 10, subtype 1, key 101; the extra text may be null, since AppEvent keeps
        // and saves it as given.
        return new AppEvent(userNick, FullLinkUtils.getAppVersion(), EventEnum.AppIMLogin, timestamp, extra);
    }

    public static AppEvent createAppIMLogoutEvent(String userNick, long timestamp, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppEvent) ipChange.ipc$dispatch("createAppIMLogoutEvent.(Ljava/lang/String;JLjava/lang/String;)Lcom/alibaba/mobileim/fulllink/events/AppEvent;", new Object[]{userNick, new Long(timestamp), extra});
        }
        // Stored as type 10, subtype 2, key 102.
        return new AppEvent(userNick, FullLinkUtils.getAppVersion(), EventEnum.AppIMLogout, timestamp, extra);
    }

    public static AppEvent createAppIMConLostEvent(String userNick, long timestamp, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppEvent) ipChange.ipc$dispatch("createAppIMConLostEvent.(Ljava/lang/String;JLjava/lang/String;)Lcom/alibaba/mobileim/fulllink/events/AppEvent;", new Object[]{userNick, new Long(timestamp), extra});
        }
        // Stored as type 10, subtype 3, key 103, the only constant with subtype 3.
        return new AppEvent(userNick, FullLinkUtils.getAppVersion(), EventEnum.AppIMConLost, timestamp, extra);
    }

    public static AppEvent createAppTCMConnectedEvent(String userNick, long timestamp, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppEvent) ipChange.ipc$dispatch("createAppTCMConnectedEvent.(Ljava/lang/String;JLjava/lang/String;)Lcom/alibaba/mobileim/fulllink/events/AppEvent;", new Object[]{userNick, new Long(timestamp), extra});
        }
        // Stored as type 11, subtype 1, key 111.
        return new AppEvent(userNick, FullLinkUtils.getAppVersion(), EventEnum.AppTCMConnected, timestamp, extra);
    }

    public static AppEvent createAppTCMConLostEvent(String userNick, long timestamp, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppEvent) ipChange.ipc$dispatch("createAppTCMConLostEvent.(Ljava/lang/String;JLjava/lang/String;)Lcom/alibaba/mobileim/fulllink/events/AppEvent;", new Object[]{userNick, new Long(timestamp), extra});
        }
        // Stored as type 11, subtype 2, key 112.
        return new AppEvent(userNick, FullLinkUtils.getAppVersion(), EventEnum.AppTCMConLost, timestamp, extra);
    }
}
