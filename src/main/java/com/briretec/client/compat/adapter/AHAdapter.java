/*
 * Gives a RecyclerView adapter with a single row type. register keeps one layout and one binder,
 * and onCreateViewHolder makes a holder for that layout whose onBind forwards to the binder.
 * onBindViewHolder then hands that holder the item at the row's position. register has to come
 * before the first row is created; otherwise the holder gets layout 0 and a null binder. Each
 * setter returns this, so create, register, attachTo and setData chain in one expression.
 */
package com.briretec.client.compat.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.compat.adapter.viewinjector.AHViewHolder;
import com.briretec.client.compat.adapter.viewinjector.ViewBinder;
import com.briretec.client.compat.adapter.viewinjector.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter built by registration: a row layout is registered with the binder that
 * fills it from one data item. Rows use the layout registered last.
 */
public class AHAdapter extends RecyclerView.Adapter<AHViewHolder<Object>> {

    private int layoutRes;
    private ViewBinder<Object> binder;
    private List<?> data = new ArrayList<>();

    public static AHAdapter create() {
        return new AHAdapter();
    }

    /**
     * The cast is unchecked because T is erased. A binder written for one type then receives every
     * item of the list as Object, so a list holding other types fails with a ClassCastException at
     * bind time.
     */
    @SuppressWarnings("unchecked")
    public <T> AHAdapter register(int layoutRes, ViewBinder<T> binder) {
        this.layoutRes = layoutRes;
        this.binder = (ViewBinder<Object>) binder;
        return this;
    }

    /**
     * One adapter may back several RecyclerViews, which then all show the same data.
     */
    public AHAdapter attachTo(RecyclerView... recyclerViews) {
        for (RecyclerView recyclerView : recyclerViews) {
            recyclerView.setAdapter(this);
        }
        return this;
    }

    public AHAdapter setData(List<?> data) {
        // A null list becomes an empty one, so getItemCount never meets null. The given list is
        // kept as is, not copied, so later changes to it show only after another setData or notify
        // call.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public AHViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binder is read into a local when the holder is made. Each holder keeps the binder
        // current at its creation, and a later register reaches only holders created after it.
        final ViewBinder<Object> binder = this.binder;
        return new AHViewHolder<Object>(parent, layoutRes) {
            @Override
            protected void onBind(Object item, ViewInjector injector) {
                binder.bind(item, injector);
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull AHViewHolder<Object> holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
