// Stand-in for the WindVane web container's cache manager: the folders (in the app's cache dir,
// under wvcache/) where the container keeps images and other files pages may load.
package android.taobao.windvane.cache;

import android.taobao.windvane.config.GlobalConfig;

import java.io.File;

public class WVCacheManager {
    private static final WVCacheManager INSTANCE = new WVCacheManager();

    public static WVCacheManager getInstance() {
        return INSTANCE;
    }

    /** The image folder when isImage, else the file folder; made when missing. */
    public String getCacheDir(boolean isImage) {
        File dir = new File(GlobalConfig.context.getCacheDir(), isImage ? "wvcache/image" : "wvcache/file");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
