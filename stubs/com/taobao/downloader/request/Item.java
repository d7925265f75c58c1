// Stand-in for the file downloader SDK (com.taobao.downloader): one file of a request, its url and the name it is stored under.
package com.taobao.downloader.request;

public class Item {
    public String url;
    public String name;
}
