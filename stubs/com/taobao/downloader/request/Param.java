// Stand-in for the file downloader SDK (com.taobao.downloader): where the files of a request are stored.
package com.taobao.downloader.request;

public class Param {
    public String fileStorePath;
}
