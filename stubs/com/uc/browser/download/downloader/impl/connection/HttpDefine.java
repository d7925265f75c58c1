// Stand-in for the UC downloader's HTTP definitions: the request methods a task can use.
package com.uc.browser.download.downloader.impl.connection;

public class HttpDefine {
    public enum RequestMethod {
        GET, POST
    }
}
