/*
 * Declares the calls for sending tracking data: page appear and disappear, page events and
 * properties, and control, view, exposure, click, custom and generic events, most taking a map of
 * string values. Each of the five WithFlag methods takes the same arguments as the method of the
 * same stem, plus a trailing boolean.
 */
package com.briretec.client.track.api;

import android.view.View;

import java.util.Map;

public interface TrackSender {

    void pageAppear2(Object o);

    void pageEvent(Object o, String s, String s1, Map<String, String> val);

    void pageProps(Object o, Map<String, String> val);

    void controlEvent(String s, int i, String s1, String s2, String s3, Map<String, String> val);

    void viewEvent(String s, View view, String s1, String s2, Map<String, String> val);

    void viewEventWithFlag(String s, View view, String s1, String s2, Map<String, String> val, boolean flag);

    void viewExposure(String s, View view, String s1, Map<String, String> val);

    void viewExposureWithFlag(String s, View view, String s1, Map<String, String> val, boolean flag);

    void clickEvent(String s, String s1, String s2, Map<String, String> val);

    void clickEventWithFlag(String s, String s1, String s2, Map<String, String> val, boolean flag);

    void customEvent(String s, String s1, Map<String, String> val);

    void customEventWithFlag(String s, String s1, Map<String, String> val, boolean flag);

    void pageDisappear(Object o);

    void sendEvent(String s, String s1, Map<String, String> val);

    void sendEventWithFlag(String s, String s1, Map<String, String> val, boolean flag);

}
