/*
 * Hosts a single DashLineText inflated from template resources. Its text is set either from a
 * styled SpannableString or by parsing an HTML string with Html.fromHtml.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.alijk.template.TemplateResources;

public class OnlyTextView extends FrameLayout {
    private Context context;
    private DashLineText contentView;

    public OnlyTextView(Context context) {
        this(context, null);
    }

    public OnlyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        inflate(getContext(), TemplateResources.Layout2.selvodor_only_text_layout, this);
        this.contentView = (DashLineText) findViewById(TemplateResources.ViewIds.selvodor_text_content);
    }

    public void setTextContent(SpannableString content) {
        this.contentView.setText(content);
    }

    /**
     * Tags in content are read as markup, so plain text containing '<' or '&' may not display
     * literally.
     */
    public void setTextContent(String content) {
        this.contentView.setText(Html.fromHtml(content));
    }

    /**
     * Returns the inner text view's own Paint, so callers can measure text with the same settings
     * it draws with.
     */
    public Paint getPaint(){
        return contentView.getPaint();
    }

}
