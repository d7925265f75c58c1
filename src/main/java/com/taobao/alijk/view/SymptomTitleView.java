/*
 * Frame view that fills itself from a template layout when constructed and holds the resulting
 * text view and JKUrlImageView in fields; all three constructors lead to the same setup.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

/**
 * Inflates selvodor_symptom_layout into itself and keeps its text view and image view.
 */
public class SymptomTitleView extends FrameLayout {

    private TextView symptomText;
    private JKUrlImageView circleImage;
    /**
     * Holds the constructor's context; initView inflates with getContext(), which returns the
     * context that was passed to super.
     */
    private Context context;


    public SymptomTitleView(Context context) {
        this(context, null);
    }

    public SymptomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SymptomTitleView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflating with this view as root makes the layout's views its children, so the lookups below
     * search them; a reference stays null if the layout lacks that id.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(getContext(), TemplateResources.LayoutIds.selvodor_symptom_layout,this);
        symptomText = (TextView) findViewById(TemplateResources.ViewIds.selvodor_symptom_text);
        circleImage = (JKUrlImageView) findViewById(TemplateResources.ViewIds.selvodor_small_green_circle_img);

    }



}
