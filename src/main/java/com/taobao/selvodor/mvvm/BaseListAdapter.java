/*
 * Drives an Android list from item beans by handing each row to one of a fixed set of view
 * providers. The constructor builds one provider per given class, and a provider's position in
 * that list is the view type of the rows it serves, so getItemViewType, getViewTypeCount and
 * getView all depend on that one ordering. Each row must be an IItemBean whose
 * getViewProviderClass() names a class that one of the providers matches; getView finds that
 * provider and lets it build or reuse the row view.
 */
package com.taobao.selvodor.mvvm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter extends BaseAdapter {
    /**
     * When this static hook is set, every method except the constructor passes its signature
     * string and arguments, this instance first, to the hook and returns the hook's result instead
     * of running its own body.
     */
    public transient static IpChange $ipChange;
    private Context        mContext;
    /**
     * Null until setDataList is called, and getCount treats that as zero rows; every element is
     * cast to IItemBean when its type or view is needed.
     */
    private List<Object>    mDataList;
    private List<IViewProvider> mProviders;

    /**
     * Keeps the caller's list by reference and asks the attached list view to redraw; passing null
     * leaves the adapter with no rows.
     */
    public void setDataList(List<Object> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{ this, list };
            ipChange.ipc$dispatch("setDataList.(Ljava/util/List;)V", args);
            return;
        }

        mDataList = list;
        notifyDataSetChanged();
    }

    /**
     * Each class is built through its no-argument constructor. If that fails, the stack trace is
     * printed and an IllegalArgumentException naming the class is thrown, so one bad entry aborts
     * construction. A null or empty class list is also rejected, so after construction the
     * provider list is never empty.
     */
    public BaseListAdapter(Context context, List<Class<? extends IViewProvider>> list) {
        this.mContext = context;
        mProviders = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (Class<? extends IViewProvider> aClass : list) {
                IViewProvider provider = null;
                try {
                    provider = aClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (provider == null) {
                    throw new IllegalArgumentException(aClass.getName() + "not add this provider");
                }
                mProviders.add(provider);
            }
        } else {
            throw new IllegalArgumentException("providers must not null or size < 1");
        }
    }

    public List<IViewProvider> getProviders() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{ this };
            return (List<IViewProvider>) ipChange.ipc$dispatch("getProviders.()Ljava/util/List;", args);
        }

        return mProviders;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{ this };
            return ((Number) ipChange.ipc$dispatch("getCount.()I", args)).intValue();
        }
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    /**
     * Returns the index of the first provider that is an instance of the item's provider class;
     * with providers [A, B] and an item naming B, the type is 1. Because isInstance is used, a
     * provider that subclasses the named class also matches. A position out of range, a null list
     * or no matching provider all yield 0.
     */
    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{ this, new Integer(position) };
            return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", args)).intValue();
        }

        int type = 0;
        if(mDataList != null && position >= 0 && position < mDataList.size()) {
            IItemBean itemBean = (IItemBean) mDataList.get(position);
            if (itemBean.getViewProviderClass() != null) {
                List<IViewProvider> providers = this.mProviders;
                if (providers != null) {
                    Class<? extends IViewProvider> viewProviderClass = itemBean.getViewProviderClass();
                    for (int i = 0, size = providers.size(); i < size; i++) {
                        IViewProvider provider = providers.get(i);
                        if(viewProviderClass.isInstance(provider)) {
                            return i;
                        }
                    }
                }
            } else {
                throw new IllegalArgumentException("ItemBean implements method getViewProvider() return not null");
            }
        }

        return type;
    }

    /**
     * One type per provider keeps every index from getItemViewType below the count, and the floor
     * of 1 keeps the count positive, as the Android list view requires.
     */
    @Override
    public int getViewTypeCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{ this };
            return ((Number) ipChange.ipc$dispatch("getViewTypeCount.()I", args)).intValue();
        }

        if (mProviders != null) {
            int size = mProviders.size();
            return size > 0 ? size : 1;
        }
        return 0;
    }

    /**
     * There is no null or bounds check here, so the row list must be set and the index must be in
     * range.
     */
    @Override
    public Object getItem(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{ this, new Integer(i) };
            return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", args);
        }

        return mDataList.get(i);
    }

    /**
     * The position doubles as the row id.
     */
    @Override
    public long getItemId(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{ this, new Integer(i) };
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", args)).longValue();
        }

        return (long) i;
    }

    /**
     * Finds the provider with the same isInstance search that getItemViewType uses, so the builder
     * always matches the row's view type, and passes convertView on for reuse. Throws
     * IllegalArgumentException if the item names no provider class or no provider matches it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this, new Integer(position), convertView, parent};
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                    args);
        }
        
        IItemBean itemBean = (IItemBean) getItem(position);
        if (itemBean.getViewProviderClass() != null) {
            IViewProvider viewProvider = getProvider((itemBean.getViewProviderClass()));//根据加载进来的数据拿到provider
            if (viewProvider != null) {
                return viewProvider.getItemView(mContext, convertView, LayoutInflater.from(mContext), itemBean, position);
            } else {
                throw new IllegalArgumentException(itemBean.getViewProviderClass().getName() + " provider not exist");
            }

        } else {
            throw new IllegalArgumentException(itemBean + " getViewProviderClass() return not null");
        }
    }

    /**
     * Linear search that returns the first provider that is an instance of the given class, or
     * null when none matches.
     */
    public IViewProvider getProvider(Class<? extends IViewProvider> providerClass) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{ this, providerClass };
            return (IViewProvider) ipChange.ipc$dispatch("getProvider.(Ljava/lang/Class;)Lcom/taobao/selvodor/adapter/provider/IViewProvider;", args);
        }

        IViewProvider temp = null;
        if (mProviders != null && !mProviders.isEmpty()) {
            for (IViewProvider provider : mProviders) {
                if (providerClass.isInstance(provider)) {//类型一致
                    temp = provider;
                    break;
                }
            }
        }

        return temp;
    }
}
