/*
 * Expression function that dispatches to a named evaluator in the manager. The first argument is
 * the name, and the remaining arguments are passed on as a new array.
 */
package com.briretec.dinamicX.function;

import android.text.TextUtils;

import com.briretec.dinamicX.AlihDinamicXManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.util.Arrays;

public class EvaluatorFunction extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return null;
        }

        // A null first argument throws here on toString.
        String functionName = args[0].toString();
        if (TextUtils.isEmpty(functionName)) {
            return null;
        }

        // With only a name, newArgs stays null rather than an empty array.
        Object[] newArgs = null;
        if (args.length > 1) {
            newArgs = Arrays.copyOfRange(args, 1, args.length);
        }

        return AlihDinamicXManager.getInstance().handleEvaluator(functionName, newArgs);
    }
}
