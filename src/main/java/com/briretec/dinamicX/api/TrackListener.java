/*
 * Receives tracking events by name with string arguments, optionally with a success flag.
 */
package com.briretec.dinamicX.api;

import java.util.Map;

public interface TrackListener {

    public void trackEvent(String event, Map<String, String> args);

    public void trackEventWithStatus(String event, boolean success, Map<String, String> args);
}
