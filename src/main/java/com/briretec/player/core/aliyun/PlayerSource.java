/*
 * Base source type with one subclass that wraps a URL string, read back through getUrl.
 */
package com.briretec.player.core.aliyun;

public class PlayerSource {
    public static class StringPlayerSource extends PlayerSource {
        private String url;
        public StringPlayerSource(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
