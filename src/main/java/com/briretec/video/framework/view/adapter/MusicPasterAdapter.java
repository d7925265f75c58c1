/*
 * Feeds the music materials for one category, read through MusicMaterialSource, into
 * ALHMusicPasterItemView cells of a fixed width and height. Every cell shares one view type, so
 * any recycled cell of the right class is rebound. The cell whose material id equals selectedId is
 * highlighted, and setSelectedId refreshes the list to move that highlight.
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
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.paster.ALHMusicPasterItemView;

public class MusicPasterAdapter extends BaseAdapter {
    private Context context;
    private ActionHandler owner;
    private int itemWidth;
    private int itemHeight;
    private MusicMaterialSource materialSource;
    /**
     * Null means no cell is highlighted, because a material is highlighted only when its id is
     * non-empty and equal to this value.
     */
    private String selectedId;

    public MusicPasterAdapter(Context context, int itemWidth, int itemHeight, ActionHandler owner, String categoryId) {
        this.context = context;
        this.owner = owner;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.materialSource = new MusicMaterialSource(categoryId);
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
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView of any other class is ignored and a new cell is built. Layout params are
        // reset on every call, so reused cells keep the given width and height.
        ALHMusicPasterItemView itemView = convertView instanceof ALHMusicPasterItemView
                  ? (ALHMusicPasterItemView) convertView : new ALHMusicPasterItemView(context);
        itemView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        DrawableUtils2.dipToPxInt(2.0F);
        ALHMaterialBean materialItem = getMaterial(position);
        if (materialItem != null) {
            itemView.bind(materialItem);
            // Empty ids never highlight, even when selectedId is empty too, because
            // TextUtils.isEmpty treats null and "" alike.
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

    /**
     * Delegates to the source, which returns the first match by id or null.
     */
    public ExtendedMaterialBean findMaterial(String id) {
        return materialSource.findMaterial(id);
    }
}
