/*
 * Answers sticky-header and tab-link questions for each position by reading fields of the matching
 * item in the base adapter's list, with no extra state.
 */
package com.briretec.ahdxcontainer.linear;

import com.briretec.ahdxcontainer.b.RenderRegistry;
import com.briretec.ahdxcontainer.b.TemplateCache;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.ahdxcontainer.view.sticky.IRecyclerItemLinkableChecker;
import com.briretec.ahdxcontainer.view.sticky.IRecyclerItemStickyChecker;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.ValueParser;

import java.util.List;

public class AHDXCDSimpleLinearAdapter extends AHDXCBaseLinearAdapter implements IRecyclerItemLinkableChecker, IRecyclerItemStickyChecker {

    public AHDXCDSimpleLinearAdapter(List<AHDXCDataItem> dataItemList, TemplateCache dataProvider, RenderRegistry renderRegistry){
        super(dataItemList,dataProvider,renderRegistry);
    }

    @Override
    public boolean shouldSticky(int i) {
        // A null list or a position outside 0..size-1 gives false instead of throwing.
        if (items == null || i < 0 || i>=items.size()){
            return false;
        }
        // The item's isStick value is parsed as a boolean, with false as the default.
        return ValueParser.parseBoolean(items.get(i).getIsStick(), false);
    }

    @Override
    public String getTabId(int i) {
        if (items == null || i < 0 || i>=items.size()){
            return "";
        }
        // The tab id is read from the nested itemData object of the item's raw JSON, and an empty
        // string is the default.
        return JsonUtils.getTypedValue(JsonUtils.getJsonObject(items.get(i).rawJsonObj, "itemData"),"tabId", String.class, "");
    }
}
