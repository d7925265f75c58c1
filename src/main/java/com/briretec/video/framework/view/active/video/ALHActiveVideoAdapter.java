/*
 * ViewPager adapter that builds one ALHActiveVideoItemView per SubMaterial, binding the item and
 * setting the position as the view id. Each page's view is returned as its key object, so
 * isViewFromObject compares by identity. All item views share the ActionHandler given here.
 */
package com.briretec.video.framework.view.active.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.model.data.SubMaterial;

import java.util.List;

public class ALHActiveVideoAdapter extends PagerAdapter {

    private Context context;
    private List<SubMaterial> items;
    private ActionHandler itemListener;

    public ALHActiveVideoAdapter(Context context, ActionHandler listener) {
        this.context = context;
        this.itemListener = listener;
    }

    /**
     * Replaces the list reference and refreshes the pages; a null list makes the count 0.
     */
    public void setItems(List<SubMaterial> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public SubMaterial getItem(int index) {
        // Returns null for an index at or past the end of a non-null list; other indexes go
        // straight to items.get.
        if (index >= 0 && items != null && index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ALHActiveVideoItemView view = new ALHActiveVideoItemView(context, itemListener);
        view.bindItem(items.get(position), position);
        view.setId(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            container.removeView((View)object);
        }
    }
}
