/*
 * Builds list item views by resolving each view type through the template cache and handing view
 * creation and binding to a render from the registry. getItemType turns an item's template type
 * name into a numeric id through the cache. createDataViewHolder turns that id back into a render
 * type, type name and template info, builds the view, and records the name and id on the holder.
 * onBindItem reads the recorded id to find the same render again and fill the view. When no render
 * or no view is available, a hidden Space is used so the position still gets a holder.
 */
package com.briretec.ahdxcontainer.linear;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;

import com.briretec.ahdxcontainer.b.BaseRender;
import com.briretec.ahdxcontainer.b.RenderRegistry;
import com.briretec.ahdxcontainer.b.TemplateCache;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.bean.AHDXCTemplateInfo;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseTypeAdapter;
import com.briretec.dinamicX.util.DxLogger;

import java.util.List;

public abstract class AHDXCBaseLinearAdapter extends AHBaseTypeAdapter<AHDXCDataItem> {
    private TemplateCache dataProvider;
    private RenderRegistry renderRegistry;


    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Creation goes through createDataViewHolder so that subclasses can override that method
        // and keep this entry point unchanged.
        AHDXCViewHolder holder = createDataViewHolder(parent, viewType);
        return holder;
    }

    public AHDXCBaseLinearAdapter(List<AHDXCDataItem> dataItemList,TemplateCache dataProvider,RenderRegistry renderRegistry){
        super(dataItemList);
        this.dataProvider=dataProvider;
        this.renderRegistry=renderRegistry;
    }

    protected AHDXCViewHolder createDataViewHolder(@NonNull ViewGroup parent, int viewType){
        String renderType = dataProvider.getRenderType(viewType);
        String templateTypeName = dataProvider.getTypeName(viewType);
        AHDXCTemplateInfo templateInfo = dataProvider.getTemplateInfo(viewType);
        View itemView;
        // A null result means the registry has nothing for this render type, and a hidden Space is
        // built instead of a real view.
        BaseRender render = renderRegistry.getRender(renderType);
        if (render == null) {
            itemView = new Space(parent.getContext());
            itemView.setVisibility(View.GONE);
            DxLogger.error("AHDXCLinearAdapter", "onCreate, can not find render:renderType:" + renderType
                    + ", templateTypeName:" + templateTypeName);

        } else {
            itemView = render.createView(parent,templateTypeName,templateInfo);
        }

        // This is checked separately because a render that was found may still return null from
        // createView.
        if (itemView == null) {
            itemView = new Space(parent.getContext());
            itemView.setVisibility(View.GONE);
            DxLogger.error("AHDXCLinearAdapter", "onCreate, itemView is null, renderType:" + renderType
                    + ", templateTypeName:" + templateTypeName);
        }

        AHDXCViewHolder viewHolder = new AHDXCViewHolder(itemView);
        // Keeping viewType on the holder lets onBindItem find the render again without reading the
        // template from the item.
        viewHolder.templateTypeName = templateTypeName;
        viewHolder.viewType = viewType;

        return viewHolder;
    }

    @Override
    protected void onBindItem(@NonNull AHBaseViewHolder viewHolder, int position, @NonNull AHDXCDataItem itemData) {

        // Holders created by some other path are skipped, so nothing is rendered into them.
        if (!(viewHolder instanceof AHDXCViewHolder)) { return; }

        AHDXCViewHolder sourceHolder = (AHDXCViewHolder) viewHolder;
        String renderType = dataProvider.getRenderType(sourceHolder.viewType);
        BaseRender render = renderRegistry.getRender(renderType);
        if (render != null) {
            render.renderView(itemData,sourceHolder.itemView,position);
        } else {
            // With no render the view keeps whatever state it was created or recycled with.
            DxLogger.error("AHDXCLinearAdapter", "onBind, can not find render:renderType:" + renderType + ", itemData:" + itemData.toString());
        }
    }

    @Override
    protected int getItemType(int position) {
        // Type 0 is used when the item or its template info is null. For example, an item without
        // templateInfo gets 0, and 0 is then resolved through the cache like any other id.
        int itemType = 0;
        AHDXCDataItem itemData = (AHDXCDataItem) getItem(position);
        if (itemData != null && itemData.templateInfo != null) {
            itemType = dataProvider.getTypeId(itemData.templateInfo.getTypeName());
        }
        return itemType;
    }


    /**
     * Holds the type name and view type that createDataViewHolder resolved, for use when the item
     * is bound.
     */
    public static class AHDXCViewHolder extends AHBaseViewHolder {
        public String templateTypeName;
        public int viewType;
        public AHDXCViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
