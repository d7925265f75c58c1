/*
 * Holds a picked string together with the picker's type value.
 */
package com.taobao.alijk.view.selvodorAddressPicker;

public class PickerSelection {

    //选中的内容
    private String text;

    //选中内容的类型
    private int type;

    public PickerSelection(String text, int type) {
        this.text = text;
        this.type = type;
    }

}
