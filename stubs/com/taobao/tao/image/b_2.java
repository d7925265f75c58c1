// Stand-in for the image strategy library's settings supplier under its obfuscated name
// (tao.image.b_2): the app says where config values come from, whether WebP decodes, and whether
// the network is slow.
package com.taobao.tao.image;

public interface b_2 {

    String getConfigString(String group, String key, String defaultValue);

    boolean isSupportWebP();

    boolean isNetworkSlow();
}
