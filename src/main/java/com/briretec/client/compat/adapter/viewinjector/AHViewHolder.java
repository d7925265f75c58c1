/*
 * Generic RecyclerView view holder that caches child lookups by id in a SparseArray. It hands
 * binding to subclasses through a ViewInjectorImpl, created on first bind and reused for every
 * later bind. Subclasses put all data-to-view work in onBind.
 */
package com.briretec.client.compat.adapter.viewinjector;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>
 * 通用的viewholder，将viewHolder数据与绑定视图剥离。
 *
 */
public abstract class AHViewHolder<D> extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    private ViewInjector injector;

    public AHViewHolder(View itemView){
        super(itemView);
    }

    public AHViewHolder(ViewGroup parent, int layoutId){
        // Inflates into the parent for its layout params, but does not attach, because
        // RecyclerView attaches item views itself.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false));
    }

    /**
     * 绑定数据
     * @param data
     */
    public final void bind(D data){

        // The injector is built once and reused, so repeated binds cost no new allocation.
        if (injector == null){
            injector = new ViewInjectorImpl(this);
        }

        onBind(data,injector);
    }

    /**
     * 数据与视图绑定
     * 每次绑定数据到控件，均需要在此处进行处理。
     * @param data
     */
    protected abstract void onBind(D data, ViewInjector injector);


    /**
     * 获取控件实例
     * @param id
     * @param <T>
     * @return
     */
    public final <T extends View> T findView(int id) {
        // A missing id is cached as null. Since get returns null for it too, the lookup runs again
        // on every call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so the wrong target type fails with ClassCastException at the
        // caller's assignment.
        return (T) view;
    }
}
