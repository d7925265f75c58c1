// Stand-in for the image-loading service's event listener.
package com.taobao.android;

public interface f_2 {
    boolean onHappen(c_2 event);
}
