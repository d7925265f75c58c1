/*
 * A section header that inflates its layout into itself and finds three children: the title text,
 * a title icon and an abstract line. The title is set as plain text, while the abstract is parsed
 * as HTML and shown only when non-empty.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;

/**
 *  wiki 标题栏View ，带有Icon ，带有摘要描述
 */
public class WikiSectionTitleView extends FrameLayout {

    private Context context ;

    /**
     * 标题
     */
    private TextView titleView ;

    /**
     * 标题icon
     */
    private ImageView titleIconView ;

    /**
     * 摘要描述
     */
    private TextView abstractView ;
    public WikiSectionTitleView(Context context) {
        this(context, null);
    }

    public WikiSectionTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public WikiSectionTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context ;
        // Attaching the layout to this view makes the following findViewById calls resolve inside
        // it.
        inflate(getContext(), TemplateResources.Layout2.selvodor_wiki_section_title_layout,this);
        titleView = (TextView) findViewById(TemplateResources.ViewIds.selvodor_sction_title_text) ;
        abstractView = (TextView) findViewById(TemplateResources.ViewIds.selvodor_section_abstract_text) ;
        titleIconView = (ImageView) findViewById(TemplateResources.ViewIds.selvodor_title_icon_img) ;

    }

    /**
     * Despite the parameter name, this takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setTitleIconVisible(int hidden){
        titleIconView.setVisibility(hidden);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setAbstractText(String abstractText){
        // Null or empty hides the abstract, so no blank line is left under the title.
        if (TextUtils.isEmpty(abstractText)){
            abstractView.setVisibility(GONE);
        }else {
            abstractView.setVisibility(VISIBLE);
            abstractView.setText(Html.fromHtml(abstractText));
        }
    }


}
