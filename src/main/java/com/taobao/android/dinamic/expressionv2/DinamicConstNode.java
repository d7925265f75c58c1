/*
 * Constant AST node that logs its name, then returns the base class's evaluation unchanged.
 */
package com.taobao.android.dinamic.expressionv2;

import com.taobao.android.dinamic.log.DinamicLog;

/**
 * 常量节点
 */
public class DinamicConstNode extends DinamicASTNode {
    @Override
    public Object evaluate() {
        DinamicLog.print("ConstName:" + this.name);
        return super.evaluate();
    }
}
