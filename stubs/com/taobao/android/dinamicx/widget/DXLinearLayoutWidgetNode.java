// Stand-in for the card engine's linear-layout widget ("LinearLayout" in a template; attribute
// orientation "vertical" or "horizontal").
package com.taobao.android.dinamicx.widget;

public class DXLinearLayoutWidgetNode extends r {
    private boolean vertical;

    @Override
    public DXWidgetNode a(Object param) {
        return new DXLinearLayoutWidgetNode();
    }

    @Override
    public void a(DXWidgetNode source, boolean deep) {
        super.a(source, deep);
        if (source instanceof DXLinearLayoutWidgetNode) {
            vertical = ((DXLinearLayoutWidgetNode) source).vertical;
        }
    }

    @Override
    protected boolean b(String name, Object value) {
        if ("orientation".equals(name)) {
            vertical = "vertical".equals(String.valueOf(value));
            return true;
        }
        return super.b(name, value);
    }

    @Override
    protected void a(int widthSpec, int heightSpec) {
        int used = 0;
        int cross = 0;
        for (int i = 0; i < F(); i++) {
            DXWidgetNode child = f(i);
            if (child == null || child.E() == GONE) {
                continue;
            }
            if (vertical) {
                a(child, widthSpec, 0, heightSpec, used);
                used += child.S() + child.aI() + child.aJ();
                cross = Math.max(cross, child.T() + child.u_() + child.v_());
            } else {
                a(child, widthSpec, used, heightSpec, 0);
                used += child.T() + child.u_() + child.v_();
                cross = Math.max(cross, child.S() + child.aI() + child.aJ());
            }
        }
        int width = (vertical ? cross : used) + ay() + az();
        int height = (vertical ? used : cross) + aB() + aA();
        k(h(width, widthSpec), h(height, heightSpec));
    }

    @Override
    protected void a(boolean changed, int l, int t, int r, int b) {
        int x = ay();
        int y = aB();
        for (int i = 0; i < F(); i++) {
            DXWidgetNode child = f(i);
            if (child == null || child.E() == GONE) {
                continue;
            }
            int cl = x + child.u_();
            int ct = y + child.aI();
            child.c(cl, ct, cl + child.T(), ct + child.S());
            if (vertical) {
                y = ct + child.S() + child.aJ();
            } else {
                x = cl + child.T() + child.v_();
            }
        }
    }
}
