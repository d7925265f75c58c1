package com.briretec.dinamicX.function;

import com.briretec.dinamicX.util.ScreenUtils;
import com.taobao.android.dinamicx.aw;
import com.taobao.android.dinamicx.expression.c.a_2;

public class SafeAreaPaddingFunction extends a_2 {

    @Override
    public Object a(Object arg[], aw context) {
        // Arguments are ignored. The result is always the status bar height plus a fixed 50.
        return ScreenUtils.getStatusBarHeight() + 50;
    }

}
