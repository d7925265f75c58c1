/*
 * Shows one hospital as a card with its name, up to two departments and a bordered level/type
 * badge, all inflated from template resources at construction. setData copies a HospitalInfo into
 * the text views and keeps it for getHospitalInfo. setAsSelectHospital and setAsUnSelectHospital
 * switch the card between two looks, each pairing a background with a badge color scheme. On
 * attach, the card gives itself weight 1 in its LinearLayout parent.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.business.out.HospitalInfo;
import com.taobao.alijk.template.TemplateResources;

import java.util.List;

public class OneHospitalView extends FrameLayout {
    private Context context;
    private RelativeLayout containerLayout;
    private LinearLayout contentLayout;
    private TextView nameView;
    private TextView departmentView;
    private BorderTextView qualificationView;
    private HospitalInfo hospitalInfo;

    public OneHospitalView(Context context) {
        this(context, null);
    }

    public OneHospitalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneHospitalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        inflate(getContext(), TemplateResources.Layout2.selvodor_one_hospital_layout, this);
        this.containerLayout = (RelativeLayout) findViewById(TemplateResources.ViewIds.selvodor_group8);
        this.contentLayout = (LinearLayout) findViewById(TemplateResources.ViewIds.selvodor_main_content);
        this.nameView = (TextView) findViewById(TemplateResources.ViewIds.selvodor_textview_a);
        this.departmentView = (TextView) findViewById(TemplateResources.ViewIds.selvodor__textview_b);
        this.qualificationView = (BorderTextView) findViewById(TemplateResources.ViewIds.selvodor_textview_c);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cast requires the parent to be a LinearLayout; any other parent throws
        // ClassCastException here. Weight 1 makes the card share the parent's spare space with the
        // other weighted children.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        layoutParams.weight = 1;
        setLayoutParams(layoutParams);
    }

    /**
     * info must be non-null. The badge joins level and type with a space, so level "L3" and type
     * "General" show "L3 General".
     */
    public void setData(HospitalInfo info) {
        this.hospitalInfo = info;
        this.setName(info.name);
        this.setDepartment(info.displayKeyDeparts);
        this.setQualification(info.level + " " + info.type);
    }

    /**
     * Null or empty input clears the text. Otherwise only the first two entries appear, joined by
     * " / ": ["Cardiology", "Surgery", "ENT"] shows "Cardiology / Surgery", and a single entry
     * shows on its own.
     */
    public void setDepartment(List<String> list) {
        if (list == null || list.size() == 0) {
            setDepartment("");
            return;
        }

        int len = list.size();
        String str = "";
        for (int i = 0; i < len; i++) {
            if (i == 0) {
                str += list.get(0);
            } else if (i == 1) {
                str += " / ";
                str += list.get(1);
                break;
            }


        }
        setDepartment(str);
    }


    public HospitalInfo getHospitalInfo() {
        return hospitalInfo;
    }

    public void setBgImage(int resid) {
        contentLayout.setBackgroundResource(resid);
    }

    public void setAsSelectHospital() {
        setBgImage(TemplateResources.DrawableRes2.select_hospital_bg_img);
        setGreenButton();
    }

    public void setAsUnSelectHospital() {
        setBgImage(TemplateResources.DrawableRes2.selvodor_hospital_unselect_bg_img);
        setGrayButton();
    }

    public void setGreenButton() {
        // Colors are ARGB: the border is opaque, and the fill uses the same hue at alpha 0x0d, so
        // it is faint.
        qualificationView.setBorderColor(0xff00b4a4);
        qualificationView.setInnerColor(0x0d00b4a4);
        qualificationView.setTextColor(context.getResources().getColor(TemplateResources.Color2.selvodor_ui_color_green_00b4a4));
    }

    public void setGrayButton() {
        qualificationView.setBorderColor(0xffaaaaaa);
        // Alpha 0 makes the fill fully transparent, leaving only the gray border.
        qualificationView.setInnerColor(0x0000b4a4);
        qualificationView.setTextColor(context.getResources().getColor(TemplateResources.Color2.selvodor_ui_color_gray_999999));
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setDepartment(String department) {
        departmentView.setText(department);
    }

    public void setQualification(String qualification) {
        qualificationView.setText(qualification);
    }
}
