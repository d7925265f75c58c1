/*
 * Callback contract for four kinds of events: page-scoped ones take a page name, an event id and
 * an argument map, and global ones take a name and a data map.
 */
package com.taobao.event;

import java.util.Map;

public interface EventSink  {
    void onEvent(String pageName, String eventId, Map<String, Object> args);
    void onPageEvent(String pageName, String eventId, Map<String, Object> args);
    void onGlobalEvent(String name, Map<String, Object> data);
    void onCustomEvent(String pageName, String eventId, Map<String, Object> args);
}
