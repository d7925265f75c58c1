/*
 * Base holder that gives each row an item type and two hooks, bind and onFocusChanged, which do
 * nothing unless a subclass overrides them.
 */
package com.briretec.scene.recycle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<ITEM_MODULE> extends RecyclerView.ViewHolder implements ViewFocusListener {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(ITEM_MODULE item){

    }

    @Override
    public void onFocusChanged(boolean focus){

    }

}
