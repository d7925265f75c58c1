// Stand-in for the card engine's expression function: called with the evaluated arguments of
// "@id{arg, ...}" in a template.
package com.taobao.android.dinamicx.expression.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;

public abstract class DXAbsDinamicDataParser {
    public abstract Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext);
}
