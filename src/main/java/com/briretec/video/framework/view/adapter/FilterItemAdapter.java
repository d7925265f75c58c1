/*
 * Shows MaterialAttributes items as ALHFilterItemView cells, binding each cell to its item and
 * bordering the cell at selectedIndex. Items arrive through setItems, which refreshes the list.
 * The first and last cells get 9dp of outer padding.
 */
package com.briretec.video.framework.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.model.data.material.MaterialAttributes;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.ALHFilterItemView;

import java.util.List;

public class FilterItemAdapter extends BaseAdapter {
    private ActionHandler owner;
    private Context context;
    private List<MaterialAttributes> items;
    /**
     * Defaults to 0, so the first filter starts out bordered.
     */
    private int selectedIndex;

    public FilterItemAdapter(ActionHandler owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void setItems(List<MaterialAttributes> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getFilterItem(position);
    }

    public MaterialAttributes getFilterItem(int position) {
        // A null list or an out-of-range position gives null rather than an exception.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ALHFilterItemView itemView;
        if (convertView == null) {
            convertView = new ALHFilterItemView(context);
        }
        itemView = (ALHFilterItemView) convertView;
        // Padding is set on every branch because cells are recycled. With a single item, only the
        // left padding applies, since position 0 is checked first.
        if (position == 0) {
            itemView.setPadding(DrawableUtils2.dipToPxInt(9.0F), 0, 0, 0);
        } else if (position == getCount() - 1) {
            itemView.setPadding(0, 0, DrawableUtils2.dipToPxInt(9.0F), 0);
        } else {
            itemView.setPadding(0, 0, 0, 0);
        }
        itemView.bind(getFilterItem(position));
        if (position == selectedIndex) {
            itemView.setBorderSelected(true);
        } else {
            itemView.setBorderSelected(false);
        }
        return convertView;
    }

    /**
     * Unlike setItems, this does not refresh, so callers must call notifyDataSetChanged for the
     * border to move.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
