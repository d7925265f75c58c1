/*
 * View holder for the load-more row. Binding changes none of its views, so the row shows whatever
 * itemView already contains.
 */
package com.briretec.client.compat.adapter.ex.loadmore;

import android.view.View;

import com.briretec.client.compat.adapter.viewinjector.AHViewHolder;
import com.briretec.client.compat.adapter.viewinjector.ViewInjector;

/**
 * 更多页面显示的布局的自定义vh
 *
 */
public class ExLoadMoreViewHolder extends AHViewHolder {

    public ExLoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBind(Object data, ViewInjector injector) {

    }
}
