/*
 * Wraps one list item's data with two optional extra payloads and two flags, selected and changed.
 * All accessors are plain get and set with no checks. The objects start null and both flags start
 * false until they are set.
 */
package com.taobao.selvodor.adapter.provider;

public class ItemDataObject {
    private Object mData;
    private Object mExtraData;
    private Object mExtraUIData;
    private boolean isSelected;
    private boolean isChanged;

    public void setExtraData(Object extraData) {
        mExtraData = extraData;
    }

    public Object getExtraData() {
        return  mExtraData;
    }

    public void setExtraUIData(Object extraUIData) {
        mExtraUIData = extraUIData;
    }

    public Object getExtraUIData() {
        return mExtraUIData;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}
