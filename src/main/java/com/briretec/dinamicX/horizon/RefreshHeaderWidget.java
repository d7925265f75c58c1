/*
 * A widget node built on p that adds one integer property, mode, which starts at 1. The copy
 * method carries mode over from another RefreshHeaderWidget, and the setter stores it under its
 * numeric id. b(long) returns 1 for that same id; every other override only delegates.
 */
package com.briretec.dinamicX.horizon;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.br;
import com.taobao.android.dinamicx.widget.p;

public class RefreshHeaderWidget extends p {

    private int mode = 1;

    @Override
    public DXWidgetNode a(Object o) {
        return new RefreshHeaderWidget();
    }

    @Override
    public void a(DXWidgetNode baseWidget, boolean b) {
        // Null or non-RefreshHeaderWidget sources are ignored, so neither base state nor mode is
        // copied.
        if (baseWidget != null && baseWidget instanceof RefreshHeaderWidget) {
            super.a(baseWidget, b);
            this.mode = ((RefreshHeaderWidget) baseWidget).mode;
        }
    }

    @Override
    protected View a(Context context) {
        return super.a(context);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
    }

    @Override
    protected void a(Context context, View view, long l) {
        super.a(context, view, l);
    }

    @Override
    protected void a(int i, int i1) {
        super.a(i, i1);
    }

    @Override
    protected void a(long propId, int i) {
        if (propId == 3527540493700104203L) {
            this.mode = i;
        } else {
            super.a(propId, i);
        }
    }

    @Override
    public int b(long l) {
        // Returns the constant 1 for the mode id, whatever value mode currently holds.
        if (l == 3527540493700104203L) {
            return 1;
        }
        return super.b(l);
    }

    /**
     * Returns a new RefreshHeaderWidget per call; the argument is unused.
     */
    public static class RefreshHeaderFactory implements br {

        @Override
        public DXWidgetNode a(Object o) {
            return new RefreshHeaderWidget();
        }
    }
}
