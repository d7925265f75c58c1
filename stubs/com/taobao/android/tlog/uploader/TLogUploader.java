// Stand-in for the TLog SDK's log uploader service: there is no log server, it uploads nothing.
package com.taobao.android.tlog.uploader;

import com.taobao.tao.log.upload.LogUploader;

public class TLogUploader implements LogUploader {
}
