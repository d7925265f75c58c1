// Stand-in for the file downloader SDK (com.taobao.downloader): the downloader under the name some callers use (a() = instance, a(request, listener) =
// download, answering the task id; a(taskId) = cancel).
package com.taobao.downloader;

import com.taobao.downloader.d.c_2;
import com.taobao.downloader.d.d;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public int a(c_2 request, DownloadListener listener) {
        DownloadRequest r = new DownloadRequest();
        for (d task : request.a) {
            Item item = new Item();
            item.url = task.a;
            item.name = task.d;
            r.downloadList.add(item);
        }
        r.downloadParam.fileStorePath = request.b != null ? request.b.g : null;
        return Downloader.getInstance().download(r, listener);
    }

    public void a(int taskId) {
        Downloader.getInstance().cancel(taskId);
    }

    public void a(DownloadRequest request, DownloadListener listener) {
        Downloader.getInstance().download(request, listener);
    }
}
