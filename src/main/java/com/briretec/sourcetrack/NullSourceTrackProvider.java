/*
 * Fallback provider whose track lookup and page lookup both always return null.
 */
package com.briretec.sourcetrack;

final class NullSourceTrackProvider implements SourceTrackProvider {
    @Override
    public String getSourceTrack() {
        return null;
    }

    @Override
    public String getSourcePage() {
        return null;
    }
}
