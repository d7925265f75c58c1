/*
 * Wraps one EventType chosen at construction; getEventType returns it, or forwards to ipc$dispatch
 * when the static $ipChange hook is set.
 */
package com.taobao.selvodor.eventBus;

import com.android.alibaba.ip.runtime.IpChange;

public class HomeFragmentEvent {
    public static transient IpChange $ipChange;
    private EventType mEventType;

    public HomeFragmentEvent(EventType eventType) {
        mEventType = eventType;
    }

    public EventType getEventType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EventType) ipChange.ipc$dispatch("getEventType.()Lcom/taobao/selvodor/eventBus/HomeFragmentEvent$EventType;", new Object[]{this});
        }
        return mEventType;
    }

    public enum EventType {
        ShowNewsConfigDialog,
        NotifyToRequest,
        NotifyToRequestAtOnce,
        NotifyNews,
        LoadCacheFinish,
        GotoFamilyDoctor,
        CheckSignedDoctor
    }
}
