/*
 * App event adding the app version and the user nick that selects the target user.
 */
package com.alibaba.mobileim.fulllink.events;

public interface IAppEvent extends IEvent {
    String getAppVersion();
    String getUserNick();
}
