// Stand-in for the card engine's scroller widget ("ScrollerLayout" in a template; attribute
// scrollDirection "horizontal" (default) or "vertical"): its children are the items of a
// RecyclerView.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DXScrollerLayout extends r {
    protected boolean horizontal = true;
    private RecyclerView recyclerView;

    @Override
    public DXWidgetNode a(Object param) {
        return new DXScrollerLayout();
    }

    @Override
    public void a(DXWidgetNode source, boolean deep) {
        super.a(source, deep);
        if (source instanceof DXScrollerLayout) {
            horizontal = ((DXScrollerLayout) source).horizontal;
        }
    }

    @Override
    protected boolean b(String name, Object value) {
        if ("scrollDirection".equals(name)) {
            horizontal = !"vertical".equals(String.valueOf(value));
            return true;
        }
        return super.b(name, value);
    }

    @Override
    protected View a(Context context) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context,
                horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        return rv;
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
        if (view instanceof RecyclerView) {
            recyclerView = (RecyclerView) view;
        }
    }

    /** Measured like a plain view: the list measures its items itself. */
    @Override
    protected void a(int widthSpec, int heightSpec) {
        View view = Q() == null ? null : Q().get();
        if (view != null) {
            view.measure(widthSpec, heightSpec);
            k(view.getMeasuredWidthAndState(), view.getMeasuredHeightAndState());
        } else {
            super.a(widthSpec, heightSpec);
        }
    }

    @Override
    protected void a(boolean changed, int l, int t, int r, int b) {
    }

    /** Shows the children's views as the list's items. */
    @Override
    public void a(View view) {
        if (view instanceof RecyclerView) {
            recyclerView = (RecyclerView) view;
            recyclerView.setAdapter(new ItemAdapter(this));
        }
    }

    /** How far the list has scrolled along its direction, in pixels. */
    public int m() {
        if (recyclerView == null) {
            return 0;
        }
        return horizontal ? recyclerView.computeHorizontalScrollOffset() : recyclerView.computeVerticalScrollOffset();
    }

    private static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final DXScrollerLayout owner;

        ItemAdapter(DXScrollerLayout owner) {
            this.owner = owner;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout holderView = new FrameLayout(parent.getContext());
            holderView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(holderView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout holderView = (FrameLayout) holder.itemView;
            holderView.removeAllViews();
            DXWidgetNode child = owner.f(position);
            View childView = child == null || child.Q() == null ? null : child.Q().get();
            if (childView == null) {
                return;
            }
            if (childView.getParent() instanceof ViewGroup) {
                ((ViewGroup) childView.getParent()).removeView(childView);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(child.getLayoutWidth(), child.getLayoutHeight());
            lp.setMargins(child.u_(), child.aI(), child.v_(), child.aJ());
            holderView.addView(childView, lp);
        }

        @Override
        public int getItemCount() {
            return owner.F();
        }
    }
}
