/*
 * Base for rows that bind data through view-id lookups. getItemView obtains a view (recycled, from
 * getLayoutView, or inflated from getLayoutId), records it in nowView, and calls the subclass's
 * bindView with this provider as the holder. Inside bindView, get(id) finds children of that view
 * and caches them in a SparseArray stored as the view's tag. nowView is shared between the two, so
 * get works only during or after a getItemView call and always refers to the last bound view.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseViewProvider implements BaseViewHolder, IViewProvider {

    public static transient IpChange $ipChange;

    private View nowView;

    /**
     * interface for layout view
     */
    public View getLayoutView(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (View) ipChange.ipc$dispatch("getLayoutView.()Landroid/view/View;", new Object[]{this});
        }


        // The default returns null, which makes getItemView inflate from getLayoutId; subclasses
        // override it to supply a ready view.
        return null;
    }


    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object o, int i) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, o, new Integer(i)});
        }


        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = getLayoutView();
            if(convertView == null){// 没有布局View时从layoutId加载
                int now = getLayoutId();
                convertView = mInflater.inflate(now, null);
            }
        }

        // nowView must point at the row before bindView runs, because the holder's get calls read
        // children from it.
        if(convertView != null){
            nowView = convertView;
            bindView(o,this);
        }
        return convertView;
    }

    /**
     * interface for binding datas to view
     * @param viewHolder is used for binding view data and interactive logic
     */
    public abstract void bindView(Object o,BaseViewHolder viewHolder);

    public abstract int getLayoutId();

    @Override
    public <T extends View> T get(int id) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (T) ipChange.ipc$dispatch("get.(I)Landroid/view/View;", new Object[]{this, new Integer(id)});
        }

        // The tag must be this cache or unset. The first lookup of an id calls findViewById, and
        // later lookups of the same id come from the cache.
        SparseArray<View> viewHolder = (SparseArray<View>) nowView.getTag();
        if(viewHolder == null){
            viewHolder = new SparseArray<View>();
            nowView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if(childView == null){
            childView = nowView.findViewById(id);
            viewHolder.put(id,childView);
        }
        return (T) childView;
    }
}
