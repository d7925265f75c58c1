/*
 * The adapter builds one provider per listed class up front, and the list order becomes each
 * provider's view type number. For each row it casts the item to ViewProviderSupplier, matches the
 * class the item names against the providers in order, and lets the matching provider build or
 * reuse the row view. setDataList replaces the items and triggers a redraw.
 */
package com.taobao.selvodor.mvvm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the MVVM pages: one provider instance per class, and each item (a
 * ViewProviderSupplier) is drawn by the first provider that is an instance of the class it names.
 * List order fixes the view type numbers.
 */
public class MVVMListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ViewProvider> providers = new ArrayList<>();
    /**
     * Starts empty, so getCount returns 0 before any setDataList call.
     */
    private List<?> dataList = new ArrayList<>();

    public MVVMListAdapter(Context context, List<Class<? extends ViewProvider>> providerClassList) {
        this.context = context;
        // An empty list would make getViewTypeCount return 0, and ListView rejects an adapter with
        // fewer than one view type.
        if (providerClassList == null || providerClassList.isEmpty()) {
            throw new IllegalArgumentException("providers must not null or size < 1");
        }
        for (Class<? extends ViewProvider> c : providerClassList) {
            try {
                // newInstance needs an accessible no-argument constructor. Any failure is rethrown
                // as IllegalArgumentException naming the class.
                providers.add(c.newInstance());
            } catch (Exception e) {
                throw new IllegalArgumentException(c.getName() + " not add this provider", e);
            }
        }
    }

    /** The items shown; null shows none. The list is told to show them again. */
    public void setDataList(List<?> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return providers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must implement ViewProviderSupplier; anything else fails this cast with
        // ClassCastException.
        Class<? extends ViewProvider> c = ((ViewProviderSupplier) getItem(position)).getViewProviderClass();
        for (int i = 0; i < providers.size(); i++) {
            // Example: providers built from [A, B] with an item naming B gives type 1. A null
            // class or no match falls back to type 0, whereas getView throws for both cases.
            if (c != null && c.isInstance(providers.get(i))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        Class<? extends ViewProvider> c = ((ViewProviderSupplier) item).getViewProviderClass();
        if (c == null) {
            throw new IllegalArgumentException(item + " getViewProviderClass() return not null");
        }
        // The first provider in list order wins. An item naming class A, with providers built from
        // [ASub, A] where ASub extends A, is drawn by the ASub provider.
        for (ViewProvider provider : providers) {
            if (c.isInstance(provider)) {
                return provider.getView(context, convertView, LayoutInflater.from(context), item, position);
            }
        }
        // Reached when no provider is an instance of the named class, such as one missing from the
        // constructor's list.
        throw new IllegalArgumentException(c.getName() + " provider not exist");
    }
}
