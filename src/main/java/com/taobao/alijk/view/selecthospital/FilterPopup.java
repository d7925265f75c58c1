/*
 * Builds a PopupWindow in one of two modes, chosen by the constructor: a single sort list (type 1)
 * or a two-column city and area picker (type 2). Each constructor stores its data, then initView
 * inflates the matching layout and wires adapters and listeners, then initPopup installs that
 * content. The inner adapters read the popup's fields directly, so firstItems, secondItems,
 * firstIndex, secondIndex, selectedFirst and selectedValue decide which rows are highlighted.
 * Callers attach a listener with setSortListener or setAreaListener, and in area mode that
 * listener refills the second column through updateSecondItems.
 */
package com.taobao.alijk.view.selecthospital;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.alijk.res.BaseResources;

import java.util.List;

/**
 * 可用于城市选择和排序选择的PopupWindow
 */
public class FilterPopup extends PopupWindow{
    /**  排序选择监听 */
    OnSortSelectedListener sortListener;
    /**  城市选择监听 */
    OnAreaSelectedListener areaListener;
    /** 填充对象 */
    View contentView;
    /**
     * Set to firstIndex in initAreaView; SubAreaAdapter highlights the saved second-column row
     * only while this equals firstIndex.
     */
    int selectedFirst = 0;
    
    /**
     * Sort option labels in type 1 or city names in type 2, read by LeverAdapter and AreaAdapter.
     */
    List<String> firstItems;
    /**
     * Area names for the second column, null in sort mode; updateSecondItems clears and refills
     * this same list object, so the list passed to the constructor changes too.
     */
    List<String> secondItems;
    ListView areaListView;
    private ListView subAreaListView;
    private Context context;
    /**
     * Saved selection from the constructor: AreaAdapter highlights row firstIndex and
     * SubAreaAdapter highlights row secondIndex.
     */
    private int firstIndex;
    private int secondIndex;
    /**
     * Current sort name; LeverAdapter highlights rows whose text equals it, so null highlights no
     * row.
     */
    private String selectedValue;
    private AreaAdapter areaAdapter;
    private SubAreaAdapter subAreaAdapter;
    /**
     * Assigned only inside LeverAdapter.getView.
     */
    private LayoutInflater inflater;
    
    /**
     * 用于排序选择的构造函数
     * @param context
     * @param first
     * @param selectedValue 当前的排序
     */
    public FilterPopup(Context context, List<String> first, String selectedValue) {
        super(context);
        this.context = context;
        this.firstItems = first;
        this.selectedValue = selectedValue;
        // initView must run before initPopup, because initPopup hands contentView to
        // setContentView and attaches a touch listener to it.
        initView(context, 1);
        initPopup();
    }

    /**
     * 用于省市区选择的构造函数
     * @param context
     * @param first
     * @param second
     * @param firstIndex 第一个列表选中内容
     * @param secondIndex 第二个列表选中内容
     */
    public FilterPopup(Context context, List<String> first, List<String> second, int firstIndex, int secondIndex) {
        super(context);
        this.context = context;
        this.firstItems = first;
        this.secondItems = second;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        // Passing 2 builds the two-column layout; initView treats any value other than 1 the same
        // way.
        initView(context, 2);
        initPopup();
    }

    /**
     * 设置排序监听
     * @param sortListener
     */
    public void setSortListener(OnSortSelectedListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * 设置地区选择监听
     * @param areaListener
     */
    public void setAreaListener(OnAreaSelectedListener areaListener) {
        this.areaListener = areaListener;
    }

    /**
     * 更新第二列城市
     * @param second
     */
    public void updateSecondItems(List<String> second) {
        // A null list leaves the second column unchanged.
        if (second == null) {
            return;
        }
        // When secondItems is null, as in sort mode, nothing is copied.
        if (this.secondItems != null) {
            this.secondItems.clear();
            this.secondItems.addAll(second);
        }
        // Valid only on an area popup, since subAreaAdapter is created only in initAreaView.
        subAreaAdapter.notifyDataSetChanged();
        
    }

    /**
     * 初始化popup
     */
    private void initPopup() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the popup take touch and key input, so the back key can close it.
        setFocusable(true);
        // 设置动画效果
        setAnimationStyle(BaseResources.StyleIds.jk_FadeInAnimation);
        // 点击外部关闭
        setBackgroundDrawable(new ColorDrawable(0x50000000));
        // 列表触摸消失
        contentView.setOnTouchListener(new ListTouchDismissListener(this));
    }

    /**
     * 初始化布局
     * @param context
     * @param type
     */
    private void initView(Context context, int type) {
        // Only 1 selects the sort layout; every other value builds the area layout.
        if (type == 1) {
            // 排序选择框布局
            initLeverView(context);
        } else {
            // 省市区选择框布局
            initAreaView(context);
        }
    }

    /**
     * 初始化排序选择框
     * 
     * @param context
     */
    private void initLeverView(Context context) {
        // Inflated with a null root, so the size comes from the MATCH_PARENT values set in
        // initPopup.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(BaseResources.LayoutIds.select_hospital_lever, null);
        // Tapping this view closes the popup without choosing anything.
        contentView.findViewById(BaseResources.ViewIds.hosiptal_lever_view).setOnClickListener(
                new ClickDismissListener(this));
        ListView leverList = (ListView) contentView.findViewById(BaseResources.ViewIds.hosiptal_lever_lv);
        // LeverAdapter is an inner class, so it reads firstItems and selectedValue from this popup
        // each time a row renders.
        LeverAdapter adapter = new LeverAdapter();
        leverList.setAdapter(adapter);
        leverList.setOnItemClickListener(new LeverItemClickListener(this));
        contentView.findViewById(BaseResources.ViewIds.hosiptalLever_diss).setOnClickListener(
                new LeverCloseClickListener(this));
    }

    /**
     * 初始化省市区选择框
     * @param context
     */
    private void initAreaView(Context context) {
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(BaseResources.LayoutIds.popwindow_select_area, null);
        areaListView = (ListView) contentView.findViewById(BaseResources.ViewIds.area_oneLever_lv);
        subAreaListView = (ListView) contentView.findViewById(BaseResources.ViewIds.area_twoLever_lv);

        contentView.findViewById(BaseResources.ViewIds.popDismiss_view).setOnClickListener(new AreaOutsideClickListener(this));

        // 关闭按钮
        contentView.findViewById(BaseResources.ViewIds.selectArea_diss).setOnClickListener(new AreaCloseClickListener(this));
        // 第一列数据
        areaAdapter = new AreaAdapter(context);
        areaListView.setAdapter(areaAdapter);
        // 第二列数据
        subAreaAdapter = new SubAreaAdapter(context);
        subAreaListView.setAdapter(subAreaAdapter);
        // 记录当前选中的第一列位置
        selectedFirst = firstIndex;
        // Single-choice mode lets the first list keep one checked row.
        areaListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // 点击第一列选项
        areaListView.setOnItemClickListener(new FirstLevelItemClickListener(this,context));
        // 选择第二列数据，完成选择
        subAreaListView.setOnItemClickListener(new SecondLevelItemClickListener(this));
    }

    /**
     * 第二级地址适配器
     *
     */
    private class SubAreaAdapter extends BaseAdapter {

        Context context;

        public SubAreaAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return secondItems == null ? 0 : secondItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the label; callers must look up secondItems themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is given; its holder is kept as the tag
            // so later calls skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(BaseResources.LayoutIds.adapter_textview_item, null, true);
                viewHolder.layout = rowView.findViewById(BaseResources.ViewIds.content_layout);
                viewHolder.label = (TextView) rowView.findViewById(BaseResources.ViewIds.content_tv);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Example: with firstIndex 2 and secondIndex 5, row 5 turns green on the pressed
            // background only while selectedFirst is 2; if selectedFirst holds 3, every row uses
            // the normal colors.
            if ( position == secondIndex && firstIndex == selectedFirst) {
                viewHolder.label.setTextColor(context.getResources().getColor(BaseResources.ColorIds.jk_green));
                viewHolder.layout
                        .setBackgroundColor(context.getResources().getColor(BaseResources.ColorIds.plus_area_bg_press));

            } else {

                // Both colors are reset in this branch too, because a recycled row may still carry
                // the highlighted style.
                viewHolder.label.setTextColor(context.getResources().getColor(BaseResources.ColorIds.gray));
                viewHolder.layout
                        .setBackgroundColor(context.getResources().getColor(BaseResources.ColorIds.plus_area_bg_normal));
            }
            viewHolder.label.setText(secondItems.get(position));
            return rowView;
        }

        class ViewHolder {
            TextView label;
            View layout;
        }
    }

    /**
     * 第一级地址适配器
     *
     */
    private class AreaAdapter extends BaseAdapter {

        Context context;

        public AreaAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return firstItems == null ? 0 : firstItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the city name.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(BaseResources.LayoutIds.adapter_textview_item, null, true);
                viewHolder.label = (TextView) rowView.findViewById(BaseResources.ViewIds.content_tv);
                viewHolder.layout = rowView.findViewById(BaseResources.ViewIds.content_layout);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Only the saved firstIndex row is green; it uses the plus_area_bg_normal background,
            // and every other row is white.
            if (position == firstIndex) {
                viewHolder.label.setTextColor(rowView.getResources().getColor(BaseResources.ColorIds.jk_green));
                viewHolder.layout
                        .setBackgroundColor(context.getResources().getColor(BaseResources.ColorIds.plus_area_bg_normal));
            } else {
                // Both branches set text and background so a recycled row never keeps another
                // row's highlight.
                viewHolder.label.setTextColor(rowView.getResources().getColor(BaseResources.ColorIds.gray));
                viewHolder.layout
                        .setBackgroundColor(context.getResources().getColor(BaseResources.ColorIds.white));

            }
            viewHolder.label.setText(firstItems.get(position));
            return rowView;
        }

        class ViewHolder {
            TextView label;
            View layout;
        }
    }

    /**
     * 省市区选择监听
     *
     */
    public interface OnAreaSelectedListener {
        /**
         * 第一级地址点击
         * 
         * @param name
         * @param fristId
         */
        void onFirstLevelChosen(String name, int fristId);

        /**
         * 第二级地址点击
         * 
         * @param name
         * @param fristId
         * @param secondId
         */
        void onAreaChosen(String name, int fristId, int secondId);
    }

    /**
     * 排序选择监听
     *
     */
    public interface OnSortSelectedListener {
        /**
         * 选中排序
         * 
         * @param content
         * @param id
         */
        void onSortChosen(String content, int id);
    }

    /**
     * 排序列表
     *
     */
    class LeverAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return firstItems == null ? 0 : firstItems.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

        	View rowView = convertView;
        	ItemHolder holder;
            if (convertView == null) {
               holder = new ItemHolder();
                // The inflater is taken from the popup's context and stored in the outer field
                // each time a new row is created.
                inflater = LayoutInflater.from(context);
                rowView = inflater.inflate(BaseResources.LayoutIds.adapter_textview_item, null);
                holder.label = (TextView) rowView.findViewById(BaseResources.ViewIds.content_tv);
                View layout = rowView.findViewById(BaseResources.ViewIds.content_layout);
                // The white background is set only once, at inflation, because no later step
                // changes it.
                layout.setBackgroundColor(context.getResources().getColor(BaseResources.ColorIds.white));
                rowView.setTag(holder);
            }else{
                holder = (ItemHolder) convertView.getTag();
            }
            String item = firstItems.get(position);
            // Exact string match against selectedValue: the matching row turns green and the
            // others get 0xff555555, an opaque dark gray; setting both branches keeps recycled
            // rows correct.
            if(item.equals(selectedValue)){
                holder.label.setTextColor(context.getResources().getColor(BaseResources.ColorIds.jk_green));
            }else{
                holder.label.setTextColor(0xff555555);
            }
            holder.label.setText(firstItems.get(position));
            return rowView;
        }

    }

    /**
     * 排序控件持有对象
     */
    public static class ItemHolder{
        /**
         * Only the label is held, since the row background never changes after inflation.
         */
        TextView label;
    }
}
