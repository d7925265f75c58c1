// Stand-in for the file downloader SDK (com.taobao.downloader): the storage parameters under their other name.
package com.taobao.downloader.request;

public class DownloadParam extends Param {
}
