// Stand-in for the WindVane web container (android.taobao.windvane.extra.config): the container's remote config; the local defaults
// apply.
package android.taobao.windvane.extra.config;

import android.content.Context;

public class TBConfigManager {
    private static final TBConfigManager INSTANCE = new TBConfigManager();
    private Context context;

    public static TBConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
}
