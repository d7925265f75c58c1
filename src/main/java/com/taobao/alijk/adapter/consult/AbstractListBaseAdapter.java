/*
 * Maps a list of items to row views with a holder pattern. For a new row, getView inflates
 * layoutId, makes a holder with createHolder and stores it as the row's tag. It then records the
 * position and passes the holder and item to bindHolder. Subclasses supply both hooks; the
 * defaults do nothing and return null.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.alijk.adapter.ItemViewHolder;
import com.taobao.selvodor.adapter.ListBaseAdapter;
import com.taobao.diandian.util.SafeLog;

import java.util.List;

public abstract class AbstractListBaseAdapter  extends ListBaseAdapter {
    public Context context;
    /**
     * Position of the row most recently passed to getView, so bindHolder overrides can read it
     * during that bind.
     */
    protected int position;

    public AbstractListBaseAdapter(Context context, int layoutResId, List<?> items) {
        super(context, layoutResId, items);
        this.context = context;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are skipped; any exception from the parent's unregister is logged under a
        // fixed tag and dropped instead of propagating.
        if (observer != null) {
            try {
                super.unregisterDataSetObserver(observer);
            } catch (Exception e) {
                SafeLog.error("TcListBaseAdapter", e.getMessage());
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its tagged holder, so inflation and createHolder happen only
            // once per row view.
            convertView = this.inflater.inflate(this.layoutId, null);
            convertView.setTag(createHolder(convertView));
        }
        this.position = position;
        bindHolder((ItemViewHolder) convertView.getTag(), (BindableItem) this.items.get(position));

        return convertView;
    }

    @Override
    protected void bindHolder(ItemViewHolder holder, BindableItem item) {
    }

    @Override
    protected ItemViewHolder createHolder(View view) {
        return null;
    }


    public String getStringById(int id) {

        return context.getString(id);

    }

}
