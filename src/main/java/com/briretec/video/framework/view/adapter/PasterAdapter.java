/*
 * Feeds the paster materials for one category, read through PasterMaterialSource, into square
 * ALHPasterItemView cells with sides of itemSize. The cell whose material id equals selectedId is
 * highlighted, and setSelectedId refreshes the list so the highlight moves.
 */
package com.briretec.video.framework.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.model.data.material.ALHMaterialBean;
import com.briretec.video.framework.model.data.material.ExtendedMaterialBean;
import com.briretec.video.framework.view.paster.ALHPasterItemView;

public class PasterAdapter extends BaseAdapter {
    private Context context;
    private ActionHandler owner;
    private int itemSize;
    private PasterMaterialSource materialSource;
    private String selectedId;

    public PasterAdapter(Context context, int itemSize, ActionHandler owner, String categoryId) {
        this.context = context;
        this.owner = owner;
        this.itemSize = itemSize;
        this.materialSource = new PasterMaterialSource(categoryId);
    }

    @Override
    public int getCount() {
        return materialSource.getCount();
    }

    @Override
    public Object getItem(int position) {
        return getMaterial(position);
    }

    public ALHMaterialBean getMaterial(int position) {
        return materialSource.getMaterial(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets its own view type, so its cell is recycled only for position 0 and never
        // swapped with other cells. All other positions share type 1.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New cells take itemSize in their constructor and also get itemSize-by-itemSize layout
        // params. These params are set on every call so that reused cells stay square.
        ALHPasterItemView itemView = convertView instanceof ALHPasterItemView
                  ? (ALHPasterItemView) convertView : new ALHPasterItemView(context, itemSize);
        itemView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        ALHMaterialBean materialItem = getMaterial(position);
        if (materialItem != null) {
            itemView.bind(materialItem);
            // Highlighting needs a non-empty id equal to selectedId, so a null selectedId leaves
            // every cell plain.
            if (TextUtils.isEmpty(materialItem.getMaterialId())
                    || !materialItem.getMaterialId().equals(selectedId)) {
                itemView.setHighlighted(false);
            } else {
                itemView.setHighlighted(true);
            }
        }
        return itemView;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        this.notifyDataSetChanged();
    }

    public ExtendedMaterialBean findMaterial(String id) {
        return materialSource.findMaterial(id);
    }
}
