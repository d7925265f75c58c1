/*
 * Data item whose itemType AHDXSimpleAdapter reads through getItemType to pick the view. Values
 * from 10000 to 20000 produce card views.
 */
package com.briretec.ahdxcontainer;

import com.briretec.client.view.recyclerview.ItemTyped;

/**
 * @description: use itemType to render view
 */
public class TypedDataItem extends DataItemBase implements ItemTyped {
    public int itemType;

    public TypedDataItem() {
        super();
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
