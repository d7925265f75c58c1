/*
 * Holds a city's name, listed in the popup's first column, and its areas, which fill the second
 * column; the area list may be null.
 */
package com.taobao.alijk.view.selecthospital;

import java.util.List;

public class CityItem {

    /** 城市名称 */
    private String name;
    private List<AreaItem> areas;
    
    public String getName(){
        return name;
    }
    
    public List<AreaItem> getAreas(){
        return areas;
    }
}
