/*
 * Supplies a list-backed base adapter whose subclasses only need to write getView, plus a view
 * holder that inflates a row once and caches its child lookups by id. A subclass passes the
 * recycled view to ViewHolder.getInstance. A null view yields a freshly inflated row tagged with
 * its new holder; otherwise the holder is read back from the view's tag. Each method first checks
 * the static $ipChange, and when it is set, hands the call to it with the method signature and
 * arguments instead of running the local body.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    public static transient IpChange $ipChange;

    public static class ViewHolder {

        public static transient IpChange $ipChange;

        /**
         * Child views already looked up, keyed by view id, so each findViewById normally runs once
         * per holder.
         */
        private final SparseArray<View> views = new SparseArray<>();

        private View convertView;

        /**
         * Inflates the layout without attaching it to parent and stores the holder in the view's
         * tag so getInstance can recover it when the row is recycled; the convertView argument is
         * not read here.
         */
        private ViewHolder(final Context context, final View convertView, final ViewGroup parent, final int layout) {
            this.convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            this.convertView.setTag(this);
        }

        /**
         * Wraps an existing view as it is; this constructor does not set the view's tag.
         */
        private ViewHolder(final View view) {
            this.convertView = view;
        }

        public static ViewHolder getInstance(final Context context, final View convertView, final ViewGroup parent, final int layout) {
            if ($ipChange != null) {
                return (ViewHolder) $ipChange.ipc$dispatch("getInstance.(Landroid/content/Context;Landroid/view/View;Landroid/view/ViewGroup;I)Lcom/taobao/selvodor/adapter/AbsBaseAdapter$ViewHolder;", new Object[]{context, convertView, parent, new Integer(layout)});
            }

            // Reuse the holder stored in the recycled view's tag
            return null == convertView ? new ViewHolder(context, convertView, parent, layout) : (ViewHolder) convertView.getTag();
        }

        public static ViewHolder getInstance(final View view) {
            if ($ipChange != null) {
                return (ViewHolder) $ipChange.ipc$dispatch("getInstance.(Landroid/view/View;)Lcom/taobao/selvodor/adapter/AbsBaseAdapter$ViewHolder;", new Object[]{view});
            }

            return new ViewHolder(view);
        }

        public View getView() {
            if ($ipChange != null) {
                return (View) $ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this});
            }

            return this.convertView;
        }

        /**
         * The result type is inferred from the caller's variable, so a mismatched id and type
         * fails with ClassCastException at the call site. An id that is not found is searched
         * again on every call, because a stored null reads the same as an absent key.
         */
        public <T extends View> T getView(int id) {
            if ($ipChange != null) {
                return (T) $ipChange.ipc$dispatch("getView.(I)Landroid/view/View;", new Object[]{this, new Integer(id)});
            }

            View view = this.views.get(id);
            if (null == view) {
                view = this.convertView.findViewById(id);
                this.views.put(id, view);
            }
            return (T) view;
        }
    }

    /**
     * Backing list, used as given; it must not be null, since getCount calls size on it directly.
     */
    public List<T> mList;

    public Context context;

    public AbsBaseAdapter(Context context, List<T> list) {
        this.mList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }

        return this.mList.size();
    }

    @Override
    public T getItem(int i) {
        if ($ipChange != null) {
            return (T) $ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(i)});
        }

        return this.mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(i)})).longValue();
        }

        // The position itself serves as the row id.
        return i;
    }
}
