/*
 * Carries the name of a Flutter page to close, set at construction.
 */
package com.taobao.selvodor.helper;

import com.taobao.selvodor.base.FlutterBaseFragment;

public class CloseFlutterPageEvent extends FlutterBaseFragment {
    public String pageName = "";

    public CloseFlutterPageEvent(String pageName) {
            super();
            this.pageName = pageName;
        }
}
