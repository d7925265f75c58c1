/*
 * Default uploader used by SlimLadyConfig when none is set; discards input.
 */
package com.youku.arch.slimlady.upload;

import java.util.List;

public class NoOpUploader implements Uploader {

    @Override
    public void upload(List<String> uselessClasses) {
        // do nothing
    }
}
