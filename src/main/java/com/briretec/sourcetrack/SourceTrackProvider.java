/*
 * Contract for supplying the current track string and page string.
 */
package com.briretec.sourcetrack;

public interface SourceTrackProvider {
    String getSourceTrack();
    String getSourcePage();
}
