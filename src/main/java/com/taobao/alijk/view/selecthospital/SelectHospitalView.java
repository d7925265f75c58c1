/*
 * Shows a filter bar with an area selector and a sort selector above a pull-to-refresh hospital
 * list. Tapping a selector switches its arrow and, once data is loaded, opens a new FilterPopup
 * built from cities or conditions. The listener classes in this package then write the choice back
 * into this view's package-private fields and reset the arrow when the popup closes. Hospital rows
 * collect in one list shared with HospitalAdapter, and setHasNext reports paging state to the
 * list's load-more footer.
 */
package com.taobao.alijk.view.selecthospital;

import com.taobao.selvodor.business.out.HospitalInfo;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.res.BaseResources;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

public class SelectHospitalView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,PullToRefreshBase.d, TMListView.loadMoreListener{

    public interface SelectHospitalListener {
    }
    /** Context */
    private Context context;
    /** 选择监听 */
    SelectHospitalListener selectListener;

    /**
     * The one list handed to hospitalAdapter; setHospitalData clears it or appends to it in place.
     */
    private List<HospitalInfo> hospitals = new ArrayList<HospitalInfo>();
    private List<SelectConditionItem> conditions = new ArrayList<SelectConditionItem>();

    // 医院列表适配器
    private HospitalAdapter hospitalAdapter;
    // 地区选择布局
    private LinearLayout areaLayout;
    /**
     * Package-private so the popup listeners in this package can change the arrow icon and the
     * label.
     */
    ImageView areaIcon;
    TextView areaText;
    
    private LinearLayout sortLayout;
    ImageView sortIcon;
    TextView sortText;
    
    /**
     * sortValue is passed to each new sort popup to highlight the current option; areaValue holds
     * the chosen area's code.
     */
    String sortValue;
    String areaValue;
    // 列表展示
    private TMPullToRefreshListView hospitalList;
    
    /**
     * Replaced by setSelectCityData; cityIndex and areaIndex are the saved choice passed to each
     * new city popup and updated by AreaSelectListener.
     */
    List<CityItem> cities = new ArrayList<CityItem>();
    int cityIndex = 0;
    int areaIndex = 0;
    
    public void setSelectConditionData(List<SelectConditionItem> conditions){
        this.setSelectConditionData(conditions,false);
    }
    public void setSelectConditionData(List<SelectConditionItem> conditions,boolean showpop){
        // The old list is emptied before the field is replaced, so a list a caller passed earlier
        // is cleared as well.
        this.conditions.clear();
        this.conditions = conditions;
        if(showpop){
            showConditionPopup();
        }
    }
    public void setSelectCityData(List<CityItem> cities){
        setSelectCityData(cities,false);
    }
    /**
     * cityIndex and areaIndex are kept when the cities change, so showCityPopup needs the new list
     * to still hold cityIndex.
     */
    public void setSelectCityData(List<CityItem> cities,boolean showpop){
        this.cities.clear();
        this.cities = cities;
        if(showpop){
            showCityPopup();
        }
    }
    public void setHospitalData(List<HospitalInfo> hospitals){
        setHospitalData(hospitals,false);
    }
    /**
     * Example: page 1 with isClearData true clears the list, adds 10 rows and scrolls to the top;
     * page 2 with false appends 10 more for 20 rows and keeps the scroll position.
     */
    public void setHospitalData(List<HospitalInfo> hospitals,boolean isClearData){
        if(isClearData){
            this.hospitals.clear();
        }
        // Null or empty input adds nothing, but the adapter is still refreshed.
        if(hospitals != null && hospitals.size() > 0){
            this.hospitals.addAll(hospitals);
        }
        hospitalAdapter.setHospitals(this.hospitals);
        hospitalAdapter.notifyDataSetChanged();
        if(isClearData){
            ((TMListView)(hospitalList.getRefreshableView())).setSelection(0);
        }
        
    }
    public void setCityName(String cityName){
        areaText.setText(cityName);
    }
    public void setCityImage(int resCode){
        areaIcon.setBackgroundResource(resCode);
    }
    /**
     * 设置排序显示文字
     */
    public void setSelectSort(String title){
        sortText.setText(title);
    }
    public void setSelectArea(String title){
        areaText.setText(title);
    }

    /**
     * 设置是否有更多数据
     * 
     * @param hasNext
     */
    public void setHasNext(int type, boolean hasNext) {
        // Type 1 ends with loadMoreOnFinish(false); every other type uses the no-argument call.
        if(type == 1){
            if(hasNext){
                ((TMListView)(hospitalList.getRefreshableView())).loadMoreOnSuccessWithMore();
            }else{
                ((TMListView)(hospitalList.getRefreshableView())).loadMoreOnFinish(false);
            }
            return;
        }
        if (hasNext) {
            ((TMListView)(hospitalList.getRefreshableView())).loadMoreOnSuccessWithMore();
        } else {
            ((TMListView)(hospitalList.getRefreshableView())).loadMoreOnFinish();
        }
    }
    /**
     * 设置选择监听
     * 
     * @param selectHospitalListener
     */
    public void setSelectHospitalListener(SelectHospitalListener selectHospitalListener) {
        this.selectListener = selectHospitalListener;
    }
    /**
     * SelectHospitalView
     * 
     * @param context
     */
    public SelectHospitalView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Inflating with this view as the root attaches the layout, so the lookups below search
        // its children.
        View view = inflate(context, BaseResources.LayoutIds.select_hospital_view, this);
        areaLayout = (LinearLayout) view.findViewById(BaseResources.ViewIds.select_area_layout);
        areaIcon = (ImageView) view.findViewById(BaseResources.ViewIds.select_area_iv);
        areaText = (TextView) view.findViewById(BaseResources.ViewIds.select_area);
        
        sortLayout = (LinearLayout) view.findViewById(BaseResources.ViewIds.select_sort_layout);
        sortIcon = (ImageView) view.findViewById(BaseResources.ViewIds.select_sort_iv);
        sortText = (TextView) view.findViewById(BaseResources.ViewIds.select_sort);
        
        hospitalList = (TMPullToRefreshListView) view.findViewById(BaseResources.ViewIds.select_hospital_list);
        ((TMListView)(hospitalList.getRefreshableView())).enableAutoLoadMore(context, this);
        
        hospitalAdapter = new HospitalAdapter(context);
        hospitalList.setAdapter(hospitalAdapter);
        hospitalList.setOnItemClickListener(this);
        
        areaLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (hospitals != null) {
            hospitals.size();
        }
    }

    @Override
    public void onClick(View v) {
        // The arrow switches to the "less" icon when a popup opens; the dismiss listeners switch
        // it back.
        if(v.getId() == BaseResources.ViewIds.select_area_layout ){
            areaIcon.setBackgroundResource(BaseResources.IconIds.ddt_waimai_notice_less_arrow_icon);
            if(cities.size() > 0){
                showCityPopup();
            }else if(selectListener != null){
            }
        }else if(v.getId() == BaseResources.ViewIds.select_sort_layout ){
            sortIcon.setBackgroundResource(BaseResources.IconIds.ddt_waimai_notice_less_arrow_icon);
            if(conditions.size() > 0){
                showConditionPopup();
            }
        }
    }

    /**
     * 显示城市选择popup
     * 
     */
    private void showCityPopup() {
        // The name lists are rebuilt from cities on every open, so each popup shows the current
        // data.
        List<String> citys = new ArrayList<String>();
        for(int i = 0;i < cities.size();i++){
            CityItem temcity = cities.get(i);
            citys.add(temcity.getName());
        }
        List<String> areas = new ArrayList<String>();
        // The second column starts with the saved city's areas, so cityIndex must be a valid index
        // into cities.
        List<AreaItem>  areaItems = cities.get(cityIndex).getAreas();
        if(areaItems != null){
            for(int i = 0;i < areaItems.size();i++){
                AreaItem temcity = areaItems.get(i);
                areas.add(temcity.getName());
            }
        }
        // Passing the saved indices makes the new popup highlight the earlier choice.
        FilterPopup cityPopupWindow = new FilterPopup(context, citys, areas,cityIndex,areaIndex);

        // 选择监听
        cityPopupWindow.setAreaListener(new AreaSelectListener(this,cityPopupWindow));

        // 弹窗消失监听
        cityPopupWindow.setOnDismissListener(new AreaDismissListener(this));

        // 显示位置
        cityPopupWindow.showAsDropDown(areaLayout);
    }

    /**
     * 显示排序选择popup
     * 
     */
    private void showConditionPopup() {
        List<String> conditions = new ArrayList<String>();
        for(int i = 0;i < this.conditions.size();i++){
            SelectConditionItem temcondition = this.conditions.get(i);
            conditions.add(temcondition.getName());
        }
        // sortValue is null until the first choice, and null highlights no row.
        FilterPopup conditionPopupWindow = new FilterPopup(context, conditions, sortValue );

        // 选择监听
        conditionPopupWindow.setSortListener(new SortSelectListener(this));

        // 弹窗消失监听
        conditionPopupWindow.setOnDismissListener(new SortDismissListener(this));

        // 显示位置
        conditionPopupWindow.showAsDropDown(sortLayout);
    }
    @Override
    public void a(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        
    }
    @Override
    public void onLoadMore() {
        
    }
       

}
