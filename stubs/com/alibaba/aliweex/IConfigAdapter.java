// Stand-in for the Weex host's config adapter: the app answers config values Weex asks for.
package com.alibaba.aliweex;

public interface IConfigAdapter {
    String getConfig(String group, String key, String defaultValue);
}
