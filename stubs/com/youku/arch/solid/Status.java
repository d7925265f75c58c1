// Stand-in for the remote native-library loader (callers name its classes by short letters): state of one library.
package com.youku.arch.solid;

public enum Status {
    UN_KNOW, WAIT_TO_DOWNLOAD, DOWNLOADING, DOWNLOADED, DOWNLOAD_FAIL
}
