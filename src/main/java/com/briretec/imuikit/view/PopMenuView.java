/*
 * Builds a pop-up menu by inflating a fixed layout and appending one centred text row per menu
 * item to the container found in it. Every constructor chains to the three-argument one, which
 * inflates the layout. Because of that, the container exists before any addMenuItem call. Items
 * with empty text are skipped. A click handler wrapping this view and the item is attached only
 * when the item carries its own listener.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.u.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.model.PopMenuItem;

/**
 * 弹出菜单View
 */
public class PopMenuView extends LinearLayout {

    public PopMenuView(Context context) {
        this(context, null);
    }

    public PopMenuView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute rather than 0.
        this(context, attrs, -1);
    }

    public PopMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected LinearLayout menuContainer;

    private void initView(Context context) {
        inflate(context, R.layout.ah_im_uikit_member_options_view, this);

        menuContainer = (LinearLayout) findViewById(R.id.ah_im_uikit_member_options_layout);
    }

    public void addMenuItem(PopMenuItem menuItem) {
        // The container is null when the inflated layout has no view with that id. In that case
        // every item is silently ignored.
        if (menuContainer == null || menuItem == null) {
            return;
        }
        if (TextUtils.isEmpty(menuItem.text)) {
            return;
        }
        TextView itemView = createItemView();
        itemView.setText(menuItem.text);
        if (menuItem.onClickListener != null) {
            itemView.setOnClickListener(new PopMenuItemClickListener(this, menuItem));
        }
        // Rows appear in the order addMenuItem is called. Adding the same item twice creates two
        // rows.
        menuContainer.addView(itemView);
    }

    private  TextView createItemView() {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getContext().getResources().getColor(R.color.ahui_color_c2));
        // The size is set in dip rather than sp, so it does not follow the user's font-size
        // setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        view.setPadding(0, DensityUtils.dp2px(getContext(), 10f), 0, DensityUtils.dp2px(getContext(), 10f));
        return view;
    }
}
