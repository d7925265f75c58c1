/*
 * Holds one sub-area's name, shown in the popup's second column, and its code, which is stored as
 * the chosen area value.
 */
package com.taobao.alijk.view.selecthospital;

public class AreaItem {

    /** 名称 */
    private String name;
    /** 代码 */
    private String code;
    

    public String getCode(){
        return code;
    }
    public String getName(){
        return name;
    }
    

}
