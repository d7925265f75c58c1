// Stand-in for the privacy-permission SDK's config source: the app registers it for the SDK's
// remote settings.
package com.alibaba.wireless.aliprivacy.adapter;

public interface ConfigSource {
    void register();
}
