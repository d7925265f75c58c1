/*
 * Lets modules pull the current row's tracking parameters on demand.
 */
package com.briretec.client.videoplay.community.feed;

import java.util.Map;

public interface TrackParamsProvider {
  Map<String, String> getTrackParams();
}
