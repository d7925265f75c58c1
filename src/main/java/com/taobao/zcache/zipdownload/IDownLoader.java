/*
 * Declares an interface with no members, implemented by the zip downloader thread classes.
 */
package com.taobao.zcache.zipdownload;

public interface IDownLoader {
}
