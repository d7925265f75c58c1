/*
 * Generic list adapter that leaves each subclass only to name a layout and fill a row from one
 * item. getView reuses or builds the row, records it as the current view, then calls bindView with
 * the adapter itself as the holder. Subclass calls to get(id) during bindView therefore resolve
 * children of that row. Child views are cached per row in a SparseArray kept as the row's tag, and
 * each public method first forwards to the static $ipChange object when it is set.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.BaseViewHolder;

import java.util.List;

public abstract class ViewBaseAdapter<T> extends BaseAdapter implements BaseViewHolder{

    public static transient IpChange $ipChange;
    /**
     * Row being bound; getView sets it just before bindView, so get(id) reaches the right row only
     * while bindView runs.
     */
    private View nowView;
    private Context context;
    /**
     * Held by reference; replaced only through setList.
     */
    private List<T> list;
    
    public ViewBaseAdapter(Context context, List<T> list){
        this.context = context;
        this.list = list;
    }
    
    public abstract void bindView(T doo, BaseViewHolder holder);
    
    public abstract int getLayoutId();
    
    @Override
    public int getCount() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[] { this })).intValue();
        }

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return  ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[] { this, position });
        }

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return((Number)ipChange.ipc$dispatch("getItemId.(I)J", new Object[] { this, position })).longValue();
        }

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[] { this, position, convertView, parent });
        }

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A subclass that overrides getLayoutView supplies the row itself; the default null
            // falls through to inflating getLayoutId.
            convertView = getLayoutView();
            if(convertView == null){
                convertView = inflater.inflate(getLayoutId(), null);
            }
        }
        nowView = convertView;
        T ido = list.get(position);
        bindView(ido, this);
        return convertView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("get.(I)Landroid/view/View;", new Object[] { this, id });
        }

        // The row's tag must be unset or this cache; a tag of any other type fails here with
        // ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) nowView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            nowView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            // An id that is not found caches null, so it is looked up again on the next call.
            childView = nowView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
    
    public void setList(List<T> list) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
             ipChange.ipc$dispatch("setList.(Ljava/util/List;)V", new Object[] { this, list });
                return;
        }

        this.list = list;
        this.notifyDataSetChanged();
    }
    
    /**
     * Override point consulted only when getView has no recycled row to reuse.
     */
    public View getLayoutView() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getLayoutView.()Landroid/view/View;", new Object[] { this });
        }

        return null;
    }
}
