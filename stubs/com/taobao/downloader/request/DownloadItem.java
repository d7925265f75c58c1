// Stand-in for the file downloader SDK (com.taobao.downloader): an item under its other name.
package com.taobao.downloader.request;

public class DownloadItem extends Item {
}
