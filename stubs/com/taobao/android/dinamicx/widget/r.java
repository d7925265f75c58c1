// Stand-in for the card engine's container widget: children stacked like a FrameLayout (margins,
// layoutGravity), measured and placed by the node.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeFrameLayout;

public class r extends DXWidgetNode {
    @Override
    public DXWidgetNode a(Object param) {
        return new r();
    }

    @Override
    protected View a(Context context) {
        return new DXNativeFrameLayout(context);
    }

    @Override
    protected void a(int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < F(); i++) {
            DXWidgetNode child = f(i);
            if (child == null || child.E() == GONE) {
                continue;
            }
            a(child, widthSpec, 0, heightSpec, 0);
            width = Math.max(width, child.T() + child.u_() + child.v_());
            height = Math.max(height, child.S() + child.aI() + child.aJ());
        }
        width += ay() + az();
        height += aB() + aA();
        k(h(width, widthSpec), h(height, heightSpec));
    }

    @Override
    protected void a(boolean changed, int l, int t, int r, int b) {
        int innerWidth = (r - l) - ay() - az();
        int innerHeight = (b - t) - aB() - aA();
        for (int i = 0; i < F(); i++) {
            DXWidgetNode child = f(i);
            if (child == null || child.E() == GONE) {
                continue;
            }
            int gravity = child.getLayoutGravity();
            int x = ay() + child.u_();
            int y = aB() + child.aI();
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                x = ay() + (innerWidth - child.T()) / 2 + child.u_() - child.v_();
            } else if (horizontal == Gravity.RIGHT) {
                x = ay() + innerWidth - child.T() - child.v_();
            }
            if (vertical == Gravity.CENTER_VERTICAL) {
                y = aB() + (innerHeight - child.S()) / 2 + child.aI() - child.aJ();
            } else if (vertical == Gravity.BOTTOM) {
                y = aB() + innerHeight - child.S() - child.aJ();
            }
            child.c(x, y, x + child.T(), y + child.S());
        }
    }
}
