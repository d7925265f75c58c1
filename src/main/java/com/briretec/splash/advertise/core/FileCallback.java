/*
 * Receives the file a Downloader has finished writing.
 */
package com.briretec.splash.advertise.core;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file);
}
