// Stand-in for the PHA container's app listener (obfuscated core.f_2): told when a container app
// loads a page; a_2 is the base that does nothing.
package com.taobao.pha.core;

public interface f_2 {

    void onPageLoad(String url);

    class a_2 implements f_2 {
        @Override
        public void onPageLoad(String url) {
        }
    }
}
