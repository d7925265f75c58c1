// Stand-in for the card engine's function-call node of an expression; here only its flag that a
// short-circuit function sets to stop taking arguments.
package com.taobao.android.dinamicx.expression;

public class DXMethodNode {
    public static class DXBoolean {
        public boolean value;
    }
}
