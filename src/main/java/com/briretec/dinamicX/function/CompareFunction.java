/*
 * Expression function that compares two version strings using the operator name in the first
 * argument and returns "1" or "0" as text.
 */
package com.briretec.dinamicX.function;

import android.text.TextUtils;

import com.briretec.dinamicX.util.AppVersionUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * 比较App版本
 */
public class CompareFunction extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // Fewer than three arguments or an empty operator give null rather than "0".
        if (args == null || args.length < 3) {
            return null;
        }
        String op = (String) args[0];
        if (TextUtils.isEmpty(op)) {
            return null;
        }

        int res = AppVersionUtils.compareVersions((String)args[1], (String)args[2]);
        boolean tmp = false;
        switch (op) {
            case "equal":
                tmp = (res == 0);
                break;
            case "greater":
                // greater needs a result of exactly 1, while greaterEqual accepts any result that
                // is not negative.
                tmp = (res == 1);
                break;
            case "greaterEqual":
                tmp = (res >= 0);
                break;
            // An unknown operator leaves tmp false, so the answer is "0".
            default:
                break;
        }

        if (tmp) {
            return "1";
        }
        return "0";
    }
}
