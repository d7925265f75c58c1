// Stand-in for the UC downloader's default name resolver: "name(1).ext", "name(2).ext", ... the
// first that does not exist in the directory.
package com.uc.browser.download.downloader.impl;

import java.io.File;

public class DefaultFileNameResolver implements FileNameResolver {

    @Override
    public String resolveName(String dir, String fileName) {
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        for (int i = 1; ; i++) {
            String candidate = base + "(" + i + ")" + ext;
            if (!new File(dir, candidate).exists()) {
                return candidate;
            }
        }
    }
}
