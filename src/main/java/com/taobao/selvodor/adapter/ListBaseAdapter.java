/*
 * Abstract list adapter that binds rows to BindableItem objects through ItemViewHolder instances,
 * which subclasses create and fill. getView inflates a row on demand, wraps it in a FrameLayout
 * unless usesFrameWrapper returns true, stores the holder as the view's tag and records every
 * holder it sees in viewHolders. A row is rebound only when its holder points at another item or
 * the item reports isChanged. If the item is already shown by another row, the two rows swap their
 * inner child views and holders.
 */
package com.taobao.selvodor.adapter;


import com.taobao.alijk.adapter.ItemViewHolder;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.taobao.alijk.adapter.consult.BindableItem;
import com.taobao.diandian.util.SafeLog;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;

public abstract class ListBaseAdapter extends BaseAdapter {
    /**
     * Must hold BindableItem objects, because bindItemView casts each entry to that type.
     */
    public List<?> items;

    protected LayoutInflater inflater;

    protected int layoutId;
    /**
     * Every holder created here or found on a recycled view's tag; it is searched to find which
     * row currently shows a given item.
     */
    protected ArrayList<ItemViewHolder> viewHolders;

    protected abstract ItemViewHolder createHolder(View itemView);

    protected abstract void bindHolder(ItemViewHolder holder, BindableItem item);

    public ListBaseAdapter(Context context, int layoutId, List<?> items) {
        this(context, layoutId);

        this.items = items;
    }

    public ListBaseAdapter(Context context, int layoutId) {
        this.layoutId = layoutId;

        // The inflater comes from the context's system service, and its context is reused to build
        // the FrameLayout wrappers.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewHolders = new ArrayList<ItemViewHolder>();
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * Inflates into parent; with the FrameLayout wrapper this adds the row layout as the frame's
     * only child, so createHolder receives getChildAt(0).
     */
    protected View inflateView(int layoutId, ViewGroup parent, boolean attachToRoot) {
        return inflater.inflate(layoutId, parent);
    }

    public boolean usesFrameWrapper() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindItemView(position, convertView, parent, layoutId);
    }

    private View bindItemView(int position, View inplaceView, ViewGroup parent, int layoutId) {
        // Positions past the end of the list return the given view unchanged, which may be null.
        if (position >= this.items.size()) {
            return inplaceView;
        }
        BindableItem holder = (BindableItem) this.items.get(position);
        int size = this.viewHolders.size();
        if (inplaceView != null) {
            ItemViewHolder t = (ItemViewHolder) inplaceView.getTag();
            if (t != null) {
                if (!this.viewHolders.contains(t)) {
                    this.viewHolders.add(t);
                }
            }
            // Same holder and same item: the row is reused without binding unless the item reports
            // a change.
            if ((t != null) && (t.holder == holder)) {
                if (!holder.isChanged()) {
                    return inplaceView;
                }
            } else if (position != 0) {

                // The item is already shown by another row view: swap the content of both rows
                for (int i = 0; i < size; i++) {
                    ItemViewHolder t1 = this.viewHolders.get(i);
                    // Another view holding this item means it moved. The first child of each
                    // wrapper is swapped, then the holders swap views and tags, so the recycled
                    // row gets the holder and content already bound to the item. Both rows must be
                    // ViewGroups whose first child is the content.
                    if ((t1.holder == holder) && (inplaceView != t1.view)) {
                        TBSdkLog.a("ListBaseAdapter", "rebind pos:" + position);
                        ViewGroup src1 = (ViewGroup) inplaceView;
                        View childAt1 = src1.getChildAt(0);
                        ViewGroup src2 = (ViewGroup) t1.view;
                        View childAt2 = src2.getChildAt(0);
                        src1.removeViewAt(0);
                        src2.removeViewAt(0);
                        src1.addView(childAt2);
                        src2.addView(childAt1);
                        ItemViewHolder t2 = (ItemViewHolder) inplaceView.getTag();
                        t2.view = t1.view;
                        t1.view = inplaceView;
                        t2.view.setTag(t2);
                        inplaceView.setTag(t1);
                        inplaceView.requestLayout();
                        inplaceView.invalidate();
                        // If the item has not changed, the swapped row is returned as is;
                        // otherwise the bind below refreshes it through the holder now in its tag.
                        if (!holder.isChanged()) {
                            return inplaceView;
                        }
                    }
                }
            }

        }

        // Timing starts here. time1 stays 0 when nothing is inflated, and the log below then
        // prints "--" for inflation.
        long time2 = System.nanoTime();
        ItemViewHolder t;

        long d1;
        long time1 = 0;
        if (inplaceView == null) {
            if (!usesFrameWrapper()) {
                FrameLayout view = new FrameLayout(inflater.getContext());
                inplaceView = view;
                inflateView(layoutId, view, false);
                t = createHolder(view.getChildAt(0));
                view.setTag(t);
                t.view = view;
                this.viewHolders.add(t);
            } else {
                inplaceView = inflateView(layoutId, null, false);
                t = createHolder(inplaceView);
                inplaceView.setTag(t);
                t.view = inplaceView;
                this.viewHolders.add(t);
            }
            d1 = System.nanoTime();
            time1 = d1;
        } else {
            t = (ItemViewHolder) inplaceView.getTag();
        }
        // Binds when the holder shows another item or the item changed; the holder records the
        // item before bindHolder runs.
        if ((t.holder != holder) || (holder.isChanged())) {

            t.holder = holder;
            bindHolder(t, holder);

            if (TBSdkLog.a()) {
                long time3 = System.nanoTime();
                // Durations in milliseconds from nanoTime: d2 is inflation, d3 the whole call, d4
                // binding. Inflation at 4 ms and a total of 10 ms log 4/6/10; without inflation d4
                // equals d3.
                long d2 = (time1 - time2) / 1000000L;
                long d3 = (time3 - time2) / 1000000L;
                long d4;
                if (time1 == 0L) {
                    d4 = d3;
                } else {
                    d4 = d3 - d2;
                }
                TBSdkLog.a("ListBaseAdapter getView", "inflate/bindView/getView = "
                        + (time1 == 0 ? "--" : Long.toString(d2)) + "/" + Long.toString(d4) + "/"
                        + Long.toString(d3));
            }
        }
        return inplaceView;
    }

    /**
     * Ignores a null observer and logs any exception from removing one instead of throwing it.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            try {
                super.unregisterDataSetObserver(observer);
            } catch (Exception e) {
                SafeLog.error("ListBaseAdapter", e.getMessage());
            }
        }
    }
}
