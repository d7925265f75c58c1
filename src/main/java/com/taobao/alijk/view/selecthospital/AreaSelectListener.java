/*
 * Handles choices made in the city popup. A first-column click rebuilds the second column from
 * that city's areas. A second-column click writes the chosen name, both indices and the area code
 * back into SelectHospitalView and restores its arrow icon.
 */
package com.taobao.alijk.view.selecthospital;

import com.taobao.alijk.res.BaseResources;

import java.util.ArrayList;
import java.util.List;

class AreaSelectListener implements FilterPopup.OnAreaSelectedListener {

    final SelectHospitalView view;
    final FilterPopup cityPopupWindow;

    AreaSelectListener( SelectHospitalView view,FilterPopup cityPopupWindow) {
        this.view = view;
        this.cityPopupWindow = cityPopupWindow;
    }

    @Override
    public void onFirstLevelChosen(String firstName, int fristIndex) {
        
        List<String> areas = new ArrayList<String>();
        List<AreaItem> areaItems = view.cities.get(fristIndex).getAreas();
        // A city with a null area list gives an empty list, so updateSecondItems clears the second
        // column instead of failing.
        if(areaItems != null){
            for(int i = 0;i < areaItems.size();i++){
                AreaItem temcity = areaItems.get(i);
                areas.add(temcity.getName());
            }
        }
        cityPopupWindow.updateSecondItems(areas);
    }

    @Override
    public void onAreaChosen(String cityName, int fristIndex, int secondIndex) {
        // 修改显示
        view.areaText.setText(cityName);
        // 记录选中位置
        view.cityIndex = fristIndex;
        view.areaIndex = secondIndex;
        // Assumes the city at fristIndex has a non-null area list with more than secondIndex
        // entries; otherwise this lookup throws.
        view.areaValue = view.cities.get(view.cityIndex).getAreas().get(view.areaIndex).getCode(); 
        view.areaIcon.setBackgroundResource(BaseResources.IconIds.ddt_waimai_notice_more_arrow_icon);
        if (view.selectListener != null) {
        }
    }
}
