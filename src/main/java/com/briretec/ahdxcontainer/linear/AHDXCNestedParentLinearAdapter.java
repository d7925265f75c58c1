/*
 * Adds one extra row after the data items whose view comes from a ViewFactory instead of a render.
 * getItemCount adds one to the base count, and getItemType gives that last position the type
 * Integer.MAX_VALUE. createDataViewHolder recognises that type and builds the row from the
 * factory, passing every other type to the base adapter. For example, three data items give a
 * count of 4, and position 3 gets type Integer.MAX_VALUE.
 */
package com.briretec.ahdxcontainer.linear;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.ahdxcontainer.a.BaseViewFactory;
import com.briretec.ahdxcontainer.a.ViewFactory;
import com.briretec.ahdxcontainer.b.RenderRegistry;
import com.briretec.ahdxcontainer.b.TemplateCache;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;

import java.util.List;

public class AHDXCNestedParentLinearAdapter extends AHDXCBaseLinearAdapter {

    ViewFactory viewFactory;
    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same delegation as the base class, so the override of createDataViewHolder below decides
        // the holder.
        return createDataViewHolder(parent, viewType);
    }

    public AHDXCNestedParentLinearAdapter(List<AHDXCDataItem> dataItemList, TemplateCache dataProvider, RenderRegistry renderRegistry,ViewFactory viewFactory){
        super(dataItemList,dataProvider,renderRegistry);
        this.viewFactory=viewFactory;
    }

    @Override
    protected AHDXCViewHolder createDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        AHDXCViewHolder holder;
        // The extra last item hosts the view supplied by the factory
        if (viewType == Integer.MAX_VALUE) {
            View view = null;
            if (viewFactory != null) {
                view = viewFactory.createView(parent.getContext());
            }
            RecyclerView.LayoutParams layoutParams = null;
            // Only a BaseViewFactory can supply layout params. Any other factory, or a null
            // result, falls back to filling the parent in both directions.
            if (viewFactory instanceof BaseViewFactory) {
                layoutParams = ((BaseViewFactory) viewFactory).createLayoutParams(parent.getContext());
            }
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            }
            // Without a view the row becomes a hidden Space, and the computed layout params are
            // not applied.
            if (view == null) {
                view = new Space(parent.getContext());
                view.setVisibility(View.GONE);
            } else {
                view.setLayoutParams(layoutParams);
            }
            // The holder's templateTypeName stays null and its viewType stays 0 here, because no
            // template applies to this row.
            holder = new AHDXCViewHolder(view);
        } else {
            holder = super.createDataViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    protected int getItemType(int position) {
        // Because getItemCount is overridden to add one, the last index here always refers to the
        // extra row.
        if (position == getItemCount()-1) {
            return Integer.MAX_VALUE;
        }
        return super.getItemType(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }
}
