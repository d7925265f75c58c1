package com.briretec.dinamicX.function;

import com.briretec.dinamicX.util.UriUtils;
import com.taobao.android.dinamicx.aw;
import com.taobao.android.dinamicx.expression.c.a_2;

public class TextNormalizeFunction extends a_2 {

    @Override
    public Object a(Object arg[], aw context) {
        // A missing argument gives null. A non-String first argument gives "".
        if (arg == null || arg.length == 0) {
            return null;
        }

        if (arg[0] instanceof String) {
            return UriUtils.urlDecode(arg[0].toString());
        }
        return "";
    }

}
