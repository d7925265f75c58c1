/*
 * Composite panel made of a title bar with left, middle and right texts, a list, and a footer
 * text, all inflated from one fixed layout in every constructor. The four texts share this view as
 * their click listener. onClick routes each click by view id to the matching method of an optional
 * OnTitleAndListAndFootClickListener, passing this panel rather than the clicked text. Callers
 * fill the list through getJkListView. The setters simply forward to the views found in initView.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.JkListView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.selvodor.dr.consult.ConsultResources;

public class TitleAndListAndFootButtonLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView titleMiddleText;
    private TextView titleRightText;
    private TextView footText;
    private TextView leftMiddleText;
    private JkListView listView;
    /**
     * Null until setOnTitleAndListAndFootClickListener is called. While it is null, clicks still
     * arrive but are dropped.
     */
    private OnTitleAndListAndFootClickListener clickListener;

    public TitleAndListAndFootButtonLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TitleAndListAndFootButtonLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TitleAndListAndFootButtonLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_title_list_footbutton_layout, this, true);
        titleMiddleText = findViewById(ConsultResources.Id.title_list_foot_title_middle_text);
        leftMiddleText = findViewById(ConsultResources.Id.title_list_foot_title_left_text);
        // The id spelling must match the layout resource, and onClick compares against the same
        // constant.
        titleRightText = findViewById(ConsultResources.Id.title_list_foot_title_rigth_text);
        listView = findViewById(ConsultResources.Id.title_list_foot_list);
        footText = findViewById(ConsultResources.Id.title_list_foot_foot);
        titleMiddleText.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
        leftMiddleText.setOnClickListener(this);
        footText.setOnClickListener(this);
        // Keeps the list itself from taking focus.
        listView.setFocusable(false);
    }

    public void setTitleMiddleText(String text) {
        titleMiddleText.setText(text);
    }

    public void setLeftMiddleText(String text) {
        leftMiddleText.setText(text);
    }

    public void setLeftMiddleTextVisibility(int visibility) {
        leftMiddleText.setVisibility(visibility);
    }

    public void setTitleRigthText(String text) {
        titleRightText.setText(text);
    }

    public void setTitleRightTextColor(int color) {
        titleRightText.setTextColor(color);
    }

    public void setFootText(String text) {
        footText.setText(text);
    }

    public JkListView getJkListView() {
        return listView;
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE. setGoneFoot is the
     * shorthand for GONE.
     */
    public void setVisibleFoot(int visibility) {
        footText.setVisibility(visibility);
    }

    public void setGoneFoot() {
        footText.setVisibility(View.GONE);
    }

    public TextView getTitleMiddleText() {
        return titleMiddleText;
    }

    public TextView getTitleRightText() {
        return titleRightText;
    }

    public TextView getFootText() {
        return footText;
    }

    public void setTitleRightTextVisibility(int visibility) {
        titleRightText.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if(clickListener == null) {
            return;
        }
        // Each id is tested in its own if, and a view whose id matches none of the four triggers
        // nothing. Every callback receives this panel as its argument, not v.
        final int id = v.getId();
        if(id == ConsultResources.Id.title_list_foot_title_middle_text) {
            clickListener.onTitleMiddleTextClick(this);
        }

        if(id == ConsultResources.Id.title_list_foot_title_rigth_text) {
            clickListener.onTitleRightTextClick(this);
        }

        if(id == ConsultResources.Id.title_list_foot_title_left_text) {
            clickListener.onTitleLeftTextClick(this);
        }

        if(id == ConsultResources.Id.title_list_foot_foot) {
            clickListener.onFootClick(this);
        }
    }

    public void setOnTitleAndListAndFootClickListener(OnTitleAndListAndFootClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Callback contract for the four clickable texts. Implementers receive the panel itself and
     * can reach its parts through the getters.
     */
    public interface OnTitleAndListAndFootClickListener {
        void onTitleMiddleTextClick(View view);
        void onTitleRightTextClick(View view);
        void onFootClick(View view);
        void onTitleLeftTextClick(View view);
    }
}
