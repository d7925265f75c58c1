/*
 * A collapsible panel with a title bar, a short summary of three key/value pairs and a full view
 * that holds a list. initView inflates the layout, registers this view as click handler on four
 * child views, starts collapsed and sets default title, button and footer texts, which the setters
 * may replace. onClick switches between the summary and the full view when their footers are
 * clicked. Clicks on the title's right text and on the send text go to an OnDropDownClickListener,
 * if one is set.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.selvodor.dr.consult.ConsultResources;

/**
 * 下拉简述
 */
public class TitleMessageDropDownView extends LinearLayout implements View.OnClickListener {

    private TextView titleMiddleText;
    private TextView titleRightText;
    /**
     * Footer of the summary; clicking it expands the panel.
     */
    private LinearLayout minContextFoot;
    private TextView minLeftKey; //  小窗左侧键
    private TextView minLeftValue; //  小窗左侧值
    private TextView minMiddleKey; // 小窗中间键
    private TextView minMiddleValue; // 小窗中间值
    private TextView minRightKey; // 小窗右侧键
    private TextView minRightValue; // 小窗右侧值

    private TextView footSendText;
    /**
     * Footer of the full view; clicking it collapses the panel.
     */
    private LinearLayout contextFoot;
    private JkListView listView;
    private RelativeLayout minContextLayout;
    private RelativeLayout contextLayout;

    private Context context;

    public TitleMessageDropDownView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TitleMessageDropDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TitleMessageDropDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(ConsultResources.Layout2.selvodor_dr_consult_title_message_layout, this, true);
        this.titleMiddleText = (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_title_middle_text);
        this.titleRightText = (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_title_right_text);
        this.minContextFoot = (LinearLayout) this.findViewById(ConsultResources.Id.selvodor_dr_consult_min_context_foot);
        this.minLeftKey = (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_min_context_left_key);
        this.minLeftValue = (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_min_context_left_value);
        this.minMiddleKey = (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_min_context_middle_key);
        this.minMiddleValue = (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_min_context_middle_value);
        this.minRightKey = (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_min_context_right_key);
        this.minRightValue = (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_min_context_right_value);

        this.footSendText = (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_context_foot_send_text);
        this.contextFoot = (LinearLayout) this.findViewById(ConsultResources.Id.selvodor_dr_consult_context_foot_context);
        this.listView = (JkListView) this.findViewById(ConsultResources.Id.selvodor_dr_consult_context_list);
        this.minContextLayout = (RelativeLayout) this.findViewById(ConsultResources.Id.selvodor_dr_consult_min_context);
        this.contextLayout = (RelativeLayout) this.findViewById(ConsultResources.Id.selvodor_dr_consult_context);

        this.minContextFoot.setOnClickListener(this);
        this.titleRightText.setOnClickListener(this);
        this.footSendText.setOnClickListener(this);
        this.contextFoot.setOnClickListener(this);
        // Starts collapsed, so only the summary shows until its footer is clicked.
        collapse();
        // Default texts; setFootSendText, setTitleMiddleText and setTitleRightText replace them.
        footSendText.setText("发送补全信息卡给患者");
        titleMiddleText.setText("患者病史信息");
        titleRightText.setText("修改");

    }

    public void setFootSendText(String text) {
        this.footSendText.setText(text);
    }

    public void setTitleMiddleText(String title) {
        this.titleMiddleText.setText(title);
    }

    public void setTitleRightText(String title) {
        this.titleRightText.setText(title);
    }

    public void setTitleRightTextColor(int color) {
        this.titleRightText.setTextColor(color);
    }

    public void setMinContextLeftKey(String key) {
        this.minLeftKey.setText(key);
    }

    public void setMinContextLeftValue(String value) {
        this.minLeftValue.setText(value);
    }

    public void setMinContextMiddleKey(String key) {
        this.minMiddleKey.setText(key);
    }

    public void setMinContextMiddleValue(String value) {
        this.minMiddleValue.setText(value);
    }

    public void setMinContextRightKey(String key) {
        this.minRightKey.setText(key);
    }

    public void setMinContextRightValue(String value) {
        this.minRightValue.setText(value);
    }

    /**
     * expand and collapse each show one of the summary and the full view and hide the other with
     * GONE, so the hidden one takes no space.
     */
    public void expand() {
        minContextLayout.setVisibility(GONE);
        contextLayout.setVisibility(VISIBLE);
    }

    public void collapse() {
        minContextLayout.setVisibility(VISIBLE);
        contextLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so it covers only the four views registered in initView; the
        // last two cases do nothing when no listener is set.
        int id = v.getId();
        if (id == ConsultResources.Id.selvodor_dr_consult_min_context_foot) {
            expand();
        }else if(id == ConsultResources.Id.selvodor_dr_consult_context_foot_context){
            collapse();
        }else if (id == ConsultResources.Id.selvodor_dr_consult_title_right_text) {
            if(dropDownListener != null){
                dropDownListener.onTitleRightTextClick(this);
            }
        }else if (id == ConsultResources.Id.selvodor_dr_consult_context_foot_send_text) {
            if(dropDownListener != null){
                dropDownListener.onFootClick(this);
            }
        }
    }

    private OnDropDownClickListener dropDownListener;

    public void setOnTitleMessageDropDownClickListener(OnDropDownClickListener listener) {
        this.dropDownListener = listener;
    }

    /**
     * Exposes the list inside the full view so callers can fill it; this view sets no adapter on
     * it.
     */
    public JkListView getJkListView(){
        return this.listView;
    }

    public interface OnDropDownClickListener{
        /**
         * 顶部修改按钮点击
         * @param v
         */
        void onTitleRightTextClick(View v);

        /**
         * 底部发送补全信息卡按钮点击
         * @param v
         */
        void onFootClick(View v);
    }
}
