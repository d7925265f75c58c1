// Stand-in for the UC downloader's file-name resolver: a free name for a file whose name is taken.
package com.uc.browser.download.downloader.impl;

public interface FileNameResolver {
    String resolveName(String dir, String fileName);
}
