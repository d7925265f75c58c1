/*
 * Forwards event, page-view and custom tracking calls to the TrackService registered in
 * ServiceRegistry, fetching it anew on each call. When no service is registered, a call does
 * nothing. An exception the service throws is printed and not rethrown, so tracking does not
 * interrupt the caller.
 */
package com.briretec.client.service.spi;

import com.briretec.client.service.ServiceRegistry;

import java.util.Map;

/**
 * 上报Helper
 *
 */
@Deprecated
public class TrackHelper {

    public static String defaultPageName = "";

    /**
     * The arg map is passed on as given, so a null map reaches the service unchanged.
     */
    public static void trackEvent(String pageName, String eventId, Map<String, String> arg) {
        final TrackService track = ServiceRegistry.getInstance().get(TrackService.class);

        if (track != null) {
            try {
                track.trackEvent(pageName, eventId, arg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackPageView(String pageName, String eventId, Map<String, String> arg) {
        final TrackService track = ServiceRegistry.getInstance().get(TrackService.class);
        if (track != null) {
            try {
                track.trackPageView(pageName, eventId, arg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackCustom(String pageName, String eventId, Map<String, String> arg) {
        final TrackService track = ServiceRegistry.getInstance().get(TrackService.class);
        if (track != null) {
            try {
                track.trackCustom(pageName, eventId, arg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
