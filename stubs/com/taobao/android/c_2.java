// Stand-in for the image-loading service's event base (the URL it is about).
package com.taobao.android;

public class c_2 {
    public final String url;

    public c_2(String url) {
        this.url = url;
    }
}
