/*
 * Adapter for a staggered-grid RecyclerView that turns each AHDXCDataItem into a view through a
 * pluggable render. The TemplateCache maps each item's template type name to an integer view type
 * and maps that view type back to a render type, template name, template info and a default
 * full-span flag. The RenderRegistry supplies the BaseRender that creates and binds the view.
 * getItemType picks the view type, createViewHolder2 builds a view for it, and onBindItem looks up
 * the same render again by the holder's stored view type. The adapter also answers sticky-header
 * and tab-link queries from flags in each item.
 */
package com.briretec.ahdxcontainer.waterfall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.briretec.ahdxcontainer.b.BaseRender;
import com.briretec.ahdxcontainer.b.RenderRegistry;
import com.briretec.ahdxcontainer.b.TemplateCache;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.bean.AHDXCTemplateInfo;
import com.briretec.ahdxcontainer.view.sticky.IRecyclerItemLinkableChecker;
import com.briretec.ahdxcontainer.view.sticky.IRecyclerItemStickyChecker;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseTypeAdapter;
import com.briretec.dinamicX.util.DxLogger;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.ValueParser;

import java.util.List;

/**
 * 瀑布流适配器
 */
public class AHDXCStaggeredGridAdapter extends AHBaseTypeAdapter<AHDXCDataItem> implements IRecyclerItemLinkableChecker, IRecyclerItemStickyChecker {

    /**
     * Resolves view types to template metadata in both directions; getItemType and
     * createViewHolder2 must agree on the same integer ids.
     */
    protected TemplateCache dataSource;

    /**
     * Looked up by render type name on every create and bind, so a render can be absent at either
     * moment.
     */
    protected RenderRegistry renderRegistry;

    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder2(parent, viewType);
    }

    public AHDXCStaggeredGridAdapter(List<AHDXCDataItem> dataList, TemplateCache dataSource, RenderRegistry renderRegistry) {
        super(dataList);
        this.dataSource = dataSource;
        this.renderRegistry = renderRegistry;
    }

    /**
     * Resolves the view type to render type, template name, template info and default full span.
     * It then asks the render for a view. When no render is registered, or the render returns
     * null, it uses a hidden Space instead so RecyclerView still gets a non-null holder. Each view
     * gets fresh layout params that fill the width and wrap the height. The holder keeps the
     * template name and view type so binding can find the render again.
     */
    protected AHDXCViewHolder createViewHolder2(@NonNull ViewGroup parent, int viewType) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String renderType = dataSource.getRenderType(viewType);
        String typeName = dataSource.getTypeName(viewType);
        AHDXCTemplateInfo templateInfo = dataSource.getTemplateInfo(viewType);
        boolean isFullSpan = dataSource.isFullSpan(viewType, false);
        BaseRender render = renderRegistry.getRender(renderType);
        View itemView = null;
        if (render == null) {
            itemView = new Space(parent.getContext());
            View realItemView = itemView;
            realItemView.setVisibility(View.GONE);
            DxLogger.error("AHDXCStaggeredGridAdapter", "onCreate, can not find render:" + "renderType:" + renderType + ", " + "templateTypeName:" + typeName);
        } else {
            itemView = render.createView(parent, typeName, templateInfo);
        }

        if (itemView == null) {
            itemView = new Space(parent.getContext());
            View realItemView = itemView;
            realItemView.setVisibility(View.GONE);
            DxLogger.error("AHDXCStaggeredGridAdapter", "onCreate, itemView is null, renderType:" + renderType + ", " + "templateTypeName:" + typeName);
        }
        // This full-span flag is the view type's default; onBindItem overrides it per item.
        layoutParams.setFullSpan(isFullSpan);
        itemView.setLayoutParams(layoutParams);
        AHDXCViewHolder viewHolder = new AHDXCViewHolder(itemView);
        viewHolder.templateName = typeName;
        viewHolder.viewType = viewType;
        return viewHolder;
    }

    @Override
    protected void onBindItem(@NonNull AHBaseViewHolder holder, int position, @NonNull AHDXCDataItem itemData) {
        // Holders of other classes carry no view type, so they are skipped without binding.
        if (!(holder instanceof AHDXCViewHolder)) {
            return;
        }
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            try {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                // Items of one view type can differ in full span, so a recycled holder's flag is
                // reset from the item, defaulting to false when it cannot be parsed.
                boolean isFullSpan = ValueParser.parseBoolean(itemData.getIsFullSpan(), false);
                // Layout params are only reassigned on a change, which avoids a layout request on
                // each bind.
                if (layoutParams.isFullSpan() != isFullSpan) {
                    layoutParams.setFullSpan(isFullSpan);
                    holder.itemView.setLayoutParams(layoutParams);
                }
            } catch (Exception e) {
                DxLogger.error("AHDXCStaggeredGridAdapter", "onBind reset isFullSpan error:" + e.toString());
                e.printStackTrace();
            }
        }
        AHDXCViewHolder viewHolder = (AHDXCViewHolder) holder;
        String renderType = dataSource.getRenderType(viewHolder.viewType);
        BaseRender render = renderRegistry.getRender(renderType);
        if (render != null) {
            // A hidden Space placeholder still reaches here when the render appears later in the
            // registry, so the render must cope with a view it did not create.
            render.renderView(itemData, viewHolder.itemView, position);
        } else {
            DxLogger.error("AHDXCStaggeredGridAdapter", "onBind, can not find render:" + "renderType:" + renderType + ", " + "itemData:" + itemData.toString());
        }
    }

    @Override
    protected int getItemType(int position) {
        AHDXCDataItem item = getItem(position);
        // A missing item or template falls back to view type 0.
        if (item == null || item.templateInfo == null) {
            return 0;
        }
        return dataSource.getTypeId(item.templateInfo.getTypeName());
    }

    @Override
    public boolean shouldSticky(int position) {
        // Positions outside the list, or a null list, are never sticky.
        if (items != null && position >= 0 && position < items.size()) {
            return ValueParser.parseBoolean(items.get(position).getIsStick(), false);
        }
        return false;
    }

    @Override
    public String getTabId(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            AHDXCDataItem item = items.get(position);
            // Reads itemData.tabId from the item's raw JSON and returns an empty string when it is
            // absent or the position is out of range.
            return JsonUtils.getTypedValue(JsonUtils.getJsonObject(item.rawJsonObj, "itemData"), "tabId", String.class, "");
        }
        return "";
    }

    /**
     * Holder that remembers which template and view type built its view, so onBindItem can resolve
     * the render without asking the item again.
     */
    public static class AHDXCViewHolder extends AHBaseViewHolder {

        public String templateName;

        public int viewType;

        public AHDXCViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
