/*
 * Builds a search bar with an area entry and either an online-doctor toggle or a dropdown filter,
 * all inflated from one layout into this FrameLayout. The constructor starts in toggle mode.
 * setFilterType(1) swaps in the dropdown and configures it once from the current optionList and
 * typeLabel, so setOptionList has to be called before that switch for the options to reach the
 * dropdown. The toggle's state lives in checked, which taps flip or setFilterCheck sets, and each
 * change redraws its icon.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterView extends FrameLayout implements View.OnClickListener {
    private Context context;

    //搜索
    private EditText searchEditText;

    //选择区域
    private View areaLayout;
    private TextView areaEntryText;

    //是否有在线医生
    private LinearLayout onlineDoctorLayout;
    private JKUrlImageView onlineDoctorIcon;

    //科室或疾病的下拉筛选器
    private View filterLayout;
    private SelectView filterView;
    /**
     * Dropdown title and option list; only the values present at the first setFilterType(1) are
     * handed to the dropdown.
     */
    private String typeLabel = "类型";
    private List<SelectView.SelectOption> optionList = new ArrayList<SelectView.SelectOption>();
    /**
     * Guards setupFilterView so the dropdown is configured at most once per view.
     */
    private boolean initialized = false;
    FilterListener filterListener;

    SelectView.SelectOption selectedOption;

    /**
     * false是Normal状态，true是Checked状态
     */
    public boolean checked = false;


    public void setFilterOnlineDoctorListener(FilterListener filterListener) {
        this.filterListener = filterListener;

    }

    public SearchFilterView(Context context) {
        this(context, null);
    }

    public SearchFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children under this FrameLayout,
        // so the findViewById calls below find them.
        inflate(getContext(), TemplateResources.Layout2.selvodor_search_filter_layout, this);
        searchEditText = findViewById(TemplateResources.ViewIds.search_doctor_edit_text);
        // The search field, search icon and area row send clicks to onClick, which acts only on
        // the online-doctor row.
        searchEditText.setOnClickListener(this);
        findViewById(TemplateResources.ViewIds.selvodor_search_icf).setOnClickListener(this);

        onlineDoctorIcon = findViewById(TemplateResources.ViewIds.selvodor_select_doctor_img);
        onlineDoctorLayout = findViewById(TemplateResources.ViewIds.select_online_doctor_layout);
        onlineDoctorLayout.setOnClickListener(this);

        filterLayout = findViewById(TemplateResources.ViewIds.select_filter_layout);
        filterView = findViewById(TemplateResources.ViewIds.select_view1);

        //选择区域
        areaEntryText = findViewById(TemplateResources.ViewIds.select_area_tv);
        areaLayout = findViewById(TemplateResources.ViewIds.select_area_layout);
        areaLayout.setOnClickListener(this);

        // Starts in toggle mode: the filter row is hidden and the online-doctor row is visible.
        setFilterType(0);

    }

    public void setFilterType(int type) {
        // Values other than 0 and 1 change nothing.
        if (1 == type) {
            //科室或疾病类型
            filterLayout.setVisibility(View.VISIBLE);
            setupFilterView(filterView);
            onlineDoctorLayout.setVisibility(View.GONE);
        } else if (type == 0) {
            filterLayout.setVisibility(View.GONE);
            onlineDoctorLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 对科室/疾病下拉框进行设置
     */
    private void setupFilterView(SelectView filterView) {
        if (initialized) {
            return;
        }
        initialized = true;
        SearchFilterSelectListener listener = new SearchFilterSelectListener(this, filterView);
        // SelectView gets the label and list held at this moment; later setOptionList calls
        // replace the fields here but never call show again.
        filterView.show(typeLabel, optionList, listener, new SearchFilterCallback(this));

        filterView.setBackgroundColor(
                getContext().getResources().getColor(TemplateResources.Color2.transparent),
                getContext().getResources().getColor(TemplateResources.Color2.transparent));
        filterView.setTextColor(
                getContext().getResources().getColor(TemplateResources.Color2.selvodor_ui_color_gray_333333),
                getContext().getResources().getColor(TemplateResources.Color2.selvodor_ui_color_gray_333333));
        filterView.setTextSize(14);

        TextView view = filterView.getTitleTextView();
        if (null != view) {
            // The title size is set in dip separately, and only when the dropdown exposes a title
            // view.
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        filterView.setDividerVisible(false);
        filterView.setSelectIcon(
                TemplateResources.DrawableRes2.thin_arrow_down,
                TemplateResources.DrawableRes2.thin_arrow_up, SystemUtils.dipToPixels(getContext(), 6));

        filterView.setItemTextColor(
                getContext().getResources().getColor(TemplateResources.Color2.selvodor_ui_color_green_00b4a4),
                getContext().getResources().getColor(TemplateResources.Color2.selvodor_ui_color_gray_333333));
    }

    /**
     * Only stores the values; they take effect at the first setFilterType(1).
     */
    public void setOptionList(List<SelectView.SelectOption> optionList, String typeLabel) {
        this.optionList = optionList;
        this.typeLabel = typeLabel;
    }

    public void setAreaEntryText(String text) {
        areaEntryText.setText(text);
    }

    public void setSearchText(String text) {
        searchEditText.setText(text);
    }

    public void setSearchHint(String text) {
        searchEditText.setHint(text);
    }

    /**
     * Sets the state from code without a tap; the icon follows immediately.
     */
    public void setFilterCheck(boolean isChecked) {
        checked = isChecked;
        updateCheckIcon();
    }

    @Override
    public void onClick(View view) {
        // Each tap on the online-doctor row inverts checked and swaps the icon to match.
        if (view.getId() == TemplateResources.ViewIds.select_online_doctor_layout) {
            checked = !checked;
            updateCheckIcon();
        }

    }

    private void updateCheckIcon() {
        if (checked) {
            onlineDoctorIcon.setImageResource(TemplateResources.DrawableRes2.selvodor_select_selelct_img);
        } else {
            onlineDoctorIcon.setImageResource(TemplateResources.DrawableRes2.selvodor_select_unselelct_img);

        }
    }

    public interface FilterListener {
    }

}
