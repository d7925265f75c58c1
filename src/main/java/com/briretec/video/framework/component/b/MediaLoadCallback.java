/*
 * Receives the filtered album list when a media loader's background scan finishes.
 */
package com.briretec.video.framework.component.b;

import java.util.List;

public interface MediaLoadCallback<D> {
    void onLoadFinished(List<D> albums, boolean isLatest);
}
