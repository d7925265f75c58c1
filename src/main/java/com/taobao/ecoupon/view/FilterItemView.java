/*
 * Shows one filter category row, made of a name label, a selection check icon and a divider, and
 * lets the owning list switch the selected look and the divider for each row. The category
 * constructor fills in the label and starts the row unselected. After that, setStatus and
 * setDivider may be called any number of times.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.uikit.R;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.business.out.ShowCategory;

public class FilterItemView extends RelativeLayout {
    private TextView typeNameText;
    private ImageView selectedStatusIcon;
    private View divider;

    /**
     * Chains through the attribute constructors so the layout is inflated and the child views are
     * looked up before bindCategory uses them.
     */
    public FilterItemView(Context context, ShowCategory category) {
        this(context, (AttributeSet) null);
        bindCategory(category);
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates into this layout itself, so the three children found by id belong to this row.
     * Every other method relies on these fields being set here.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(PortalResources.Layout2.alih_chat_filter_item_view, this);
        typeNameText = (TextView) findViewById(PortalResources.Id.chat_filter_type_name);
        selectedStatusIcon = (ImageView) findViewById(PortalResources.Id.chat_filter_type_selected_status);
        divider = findViewById(PortalResources.Id.divider);
    }



    /**
     * Starts each row unselected by hiding the check icon. The text colour stays at the layout
     * default until setStatus is called.
     */
    private void bindCategory(ShowCategory category) {
        typeNameText.setText(category.typeName);
        selectedStatusIcon.setVisibility(View.GONE);
    }

    /**
     * 设置选中还是未选中状态
     * @param select
     */
    public  void setStatus(boolean select){
        // Selected rows show the icon and use the primary colour, and unselected rows hide it and
        // use the grey colour, so calling with false fully undoes a call with true.
        if(select){
            selectedStatusIcon.setVisibility(View.VISIBLE);
            typeNameText.setTextColor(getContext().getResources().getColor(R.color.ah_color_base_primary));
        }else{
            selectedStatusIcon.setVisibility(View.GONE);
            typeNameText.setTextColor(getContext().getResources().getColor(R.color.ah_color_gray_444444));
        }
    }

    public void setDivider(boolean isShow){
        if(isShow){
            divider.setVisibility(VISIBLE);
        }else{
            divider.setVisibility(GONE);
        }
    }
}
