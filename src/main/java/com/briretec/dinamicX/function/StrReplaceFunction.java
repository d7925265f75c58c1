package com.briretec.dinamicX.function;

import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.aw;
import com.taobao.android.dinamicx.expression.c.a_2;

public class StrReplaceFunction extends a_2 {

    @Override
    public Object a(Object arg[], aw context) {
        if (arg == null || (arg.length < 3)) {
            return null;
        }

        try {
            // arg[1] is a regex and arg[2] a replacement in which '$' refers to groups. An invalid
            // pattern throws, and the function returns "".
            return arg[0].toString().replaceAll(arg[1].toString(), arg[2].toString());
        } catch (Exception e) {
            DxLogger.error("ah_strReplace", e.getMessage());
        }

        return "";
    }

}
