/*
 * Draws a mixed list by handing each row to a provider picked from the item. The constructor makes
 * the providers in the same order as the classes, so a class's index is both the row's view type
 * and that provider's position. getItemViewType finds the index from the item, and getView uses it
 * to pick the provider, so ListView recycles rows only between items of the same provider.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.alijk.adapter.consult.LifecycleCallbacks;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the home pages: each item names the ViewProvider class that draws it; the classes
 * are given up front (one view type each) and made once. Providers that follow the page lifecycle
 * hear onResume, onPause and onDestroy through the adapter.
 */
public class HomeListAdapter extends BaseAdapter implements LifecycleCallbacks {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<Class<? extends ViewProvider>> providerClasses;
    private final List<ViewProvider> providers = new ArrayList<>();
    private List<?> items = new ArrayList<>();

    public HomeListAdapter(Context context, List<Class<? extends ViewProvider>> providerClasses) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.providerClasses = providerClasses;
        for (Class<? extends ViewProvider> providerClass : providerClasses) {
            try {
                // Needs an accessible no-argument constructor; a failure throws here, so a bad
                // class shows up when the adapter is built, not when a row is drawn.
                providers.add(providerClass.newInstance());
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + providerClass, e);
            }
        }
    }

    public void setItems(List<?> items) {
        // Null becomes an empty list, so getCount returns 0 and no row is drawn.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView rejects a view type count below 1, so an empty class list still reports 1.
        return Math.max(1, providerClasses.size());
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof ViewProviderSupplier) {
            // indexOf gives -1 for a class not in the list, which max turns into 0. Example:
            // classes [A, B] and an item naming C give -1, then 0, so A draws it. Items that name
            // no class also get 0.
            return Math.max(0, providerClasses.indexOf(((ViewProviderSupplier) item).getViewProviderClass()));
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type doubles as the index into providers, which works because both lists share
        // one order.
        return providers.get(getItemViewType(position)).getView(context, convertView, inflater, getItem(position), position);
    }

    @Override
    public void onResume() {
        // Only providers that implement LifecycleCallbacks hear it, in list order; onPause and
        // onDestroy walk the list the same way.
        for (ViewProvider provider : providers) {
            if (provider instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) provider).onResume();
            }
        }
    }

    @Override
    public void onPause() {
        for (ViewProvider provider : providers) {
            if (provider instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) provider).onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        for (ViewProvider provider : providers) {
            if (provider instanceof LifecycleCallbacks) {
                ((LifecycleCallbacks) provider).onDestroy();
            }
        }
    }
}
