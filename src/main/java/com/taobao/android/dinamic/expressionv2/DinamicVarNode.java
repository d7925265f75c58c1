/*
 * Variable node whose evaluation returns its own name string rather than a looked-up value.
 */
package com.taobao.android.dinamic.expressionv2;

import com.taobao.android.dinamic.log.DinamicLog;

/**
 * 用来处理取值的VarNode
 */

public class DinamicVarNode extends DinamicASTNode {

    @Override
    public Object evaluate() {
        DinamicLog.print("VarName:" + this.name);
        return this.name;
    }

}
