// Stand-in for the WindVane web container's jsbridge helpers: a local image is copied into the
// container's image cache (named by the MD5 of its virtual url) and pages reach it by that virtual
// url (http://wvcache/<file name>).
package android.taobao.windvane.jsbridge.utils;

import android.taobao.windvane.cache.WVCacheManager;
import android.taobao.windvane.util.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WVUtils {
    private static final String VIRTUAL_PREFIX = "http://wvcache/";

    /** Copies the file into the image cache (named by the MD5 of its virtual url); returns the given file's path. */
    public static String saveBitmapToCache(File file) throws IOException {
        String name = file.getName();
        File target = new File(WVCacheManager.getInstance().getCacheDir(true),
                DigestUtils.md5ToHex(VIRTUAL_PREFIX + name));
        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file.getAbsolutePath();
    }

    /** The virtual url pages use for a file saved by saveBitmapToCache. */
    public static String getVirtualPath(String filePath) {
        return VIRTUAL_PREFIX + new File(filePath).getName();
    }
}
