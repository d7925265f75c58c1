/*
 * Holds one sort option's name, listed by the sort popup and shown as the chosen sort.
 */
package com.taobao.alijk.view.selecthospital;

public class SelectConditionItem {

    /** 名称 */
    private String name;
    
    public String getName(){
        return name;
    }
}
