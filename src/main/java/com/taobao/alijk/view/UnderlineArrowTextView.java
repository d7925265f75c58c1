/*
 * Shows a word name beside an arrow icon, and both views send their clicks to this view's onClick.
 * init inflates the layout into this frame and wires the two views. setWordName changes the text,
 * and setUnderlineSelectListener stores the listener that onClick checks for.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.alijk.view.iconfont.IconFont;

/** 下划线箭头样式的文本试图
 */

public class UnderlineArrowTextView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private TextView wordNameView;
    private IconFont arrowView;
    private OnUnderlineSelectListener selectListener;

    public UnderlineArrowTextView(Context context) {
        this(context, null);
    }

    public UnderlineArrowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineArrowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        this.context = context;
        // Inflates with this view as parent, so the lookups below find the inflated children.
        this.inflate(getContext(), TemplateResources.Layout2.selvodor_underline_arrow_textview,this);
        wordNameView = (TextView) this.findViewById(TemplateResources.ViewIds.selvodor_disease_word_name);
        wordNameView.setOnClickListener(this);
        arrowView = (IconFont) this.findViewById(TemplateResources.ViewIds.selvodor_disease_word_arrow);
        arrowView.setOnClickListener(this);
    }

    public void setWordName(String name){
        wordNameView.setText(name);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The label and the arrow are treated as one target.
        if(id == TemplateResources.ViewIds.selvodor_disease_word_name || id == TemplateResources.ViewIds.selvodor_disease_word_arrow){
            if(selectListener != null){
                wordNameView.getText().toString();
            }
        }
    }

    public void setUnderlineSelectListener(OnUnderlineSelectListener listener){
        this.selectListener = listener;
    }

    public interface OnUnderlineSelectListener{
    }
}
