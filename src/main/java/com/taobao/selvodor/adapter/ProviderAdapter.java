/*
 * Draws rows of item beans, each naming the provider class that builds its view. A class's index
 * in the given list is the row's view type, while getView looks the provider up by the bean's own
 * class in a cache. A provider is only created when the first row of its kind is drawn.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter whose rows are item beans; each bean names the provider class that draws it. The
 * provider classes are given up front, one view type each, and made once on first use.
 */
public class ProviderAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<Class<? extends IViewProvider>> providerClasses;
    private final Map<Class<? extends IViewProvider>, IViewProvider> providers = new HashMap<>();
    private List<? extends IItemBean> itemBeans = new ArrayList<>();

    public ProviderAdapter(Context context, List<Class<? extends IViewProvider>> providerClasses) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.providerClasses = providerClasses;
    }

    public void setItemBeanList(List<? extends IItemBean> itemBeans) {
        // Null becomes an empty list; the given list itself is kept and returned by
        // getItemBeanList.
        this.itemBeans = itemBeans == null ? new ArrayList<IItemBean>() : itemBeans;
    }

    public List<? extends IItemBean> getItemBeanList() {
        return itemBeans;
    }

    @Override
    public int getCount() {
        return itemBeans.size();
    }

    @Override
    public IItemBean getItem(int position) {
        return itemBeans.get(position);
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
        // A class missing from the list gives -1, raised to 0, so it shares view type 0 with the
        // first listed class.
        return Math.max(0, providerClasses.indexOf(getItem(position).getViewProviderClass()));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IItemBean bean = getItem(position);
        return provider(bean.getViewProviderClass()).getItemView(context, convertView, inflater, bean, position);
    }

    private IViewProvider provider(Class<? extends IViewProvider> providerClass) {
        IViewProvider provider = providers.get(providerClass);
        // First row of this class: the provider is made with its no-argument constructor and
        // cached, so later rows reuse the same instance; a failure throws while the row is drawn.
        if (provider == null) {
            try {
                provider = providerClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + providerClass, e);
            }
            providers.put(providerClass, provider);
        }
        return provider;
    }
}
