// Stand-in for the TLog SDK's LogUploader: the service TLog hands log files to for upload.
package com.taobao.tao.log.upload;

public interface LogUploader {
}
