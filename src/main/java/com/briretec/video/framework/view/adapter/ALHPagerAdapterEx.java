/*
 * Supplies ViewPager pages as plain views, building them through the subclass's createView. When
 * recycleEnabled is set, destroyed pages are kept in one list per view type so that
 * instantiateItem can reuse them. destroyItem fills these lists and instantiateItem drains them,
 * with getViewType choosing the list for both. The page object handed to the pager is the view
 * itself.
 */
package com.briretec.video.framework.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class ALHPagerAdapterEx<V extends View, M> extends PagerAdapter {
    /**
     * Defaults to false, so unless a subclass sets it, every page is built fresh and no view is
     * kept.
     */
    protected boolean recycleEnabled;
    protected Context context;
    protected SparseArray<List<V>> viewCache = new SparseArray<>();
    protected List<M> items;

    public ALHPagerAdapterEx(Context context, List<M> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Creates the list for a view type on first use, so callers never get null.
     */
    protected List<V> getCachedViews(int viewType) {
        List<V> views = viewCache.get(viewType);
        if (views == null) {
            views = new LinkedList<V>();
            viewCache.put(viewType, views);
        }
        return views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<V> views = getCachedViews(getViewType(position));
        View view = null;
        // A reused view comes back as it was left; nothing here rebinds it to the new position's
        // item.
        if (recycleEnabled && !views.isEmpty()) {
            view = views.remove(0);
        }
        if (view == null) {
            view = createView(position);
        }
        if (view != null) {
            // addView throws if the view still has a parent, so the view is detached from any
            // earlier parent first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    protected abstract V createView(int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            List<V> views = getCachedViews(getViewType(position));
            container.removeView((View) object);
            // The contains check keeps one view from being cached twice.
            if (recycleEnabled && !views.contains(object)) {
                views.add((V) object);
            }
        }
    }

    public int getViewType(int position) {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }
}
