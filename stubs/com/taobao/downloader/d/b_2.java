// Stand-in for the file downloader SDK (com.taobao.downloader): the download listener under the name some callers use.
package com.taobao.downloader.d;

import com.taobao.downloader.request.DownloadListener;

public interface b_2 extends DownloadListener {
}
