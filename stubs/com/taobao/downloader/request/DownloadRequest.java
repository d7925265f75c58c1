// Stand-in for the file downloader SDK (com.taobao.downloader): the files to fetch and where to put them.
package com.taobao.downloader.request;

import java.util.ArrayList;
import java.util.List;

public class DownloadRequest {
    public List<Item> downloadList = new ArrayList<>();
    public Param downloadParam = new Param();
}
