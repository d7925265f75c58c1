// Stand-in for the image-loading service's failure event.
package com.taobao.android;

public class d_2 extends c_2 {
    public d_2(String url) {
        super(url);
    }
}
