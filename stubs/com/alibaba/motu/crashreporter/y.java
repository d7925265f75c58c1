// Stand-in for the crash reporter's property holder (obfuscated name y; a_2: one key/value pair).
package com.alibaba.motu.crashreporter;

public class y {

    public static class a_2 {
        public final String key;
        public final String value;

        public a_2(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
