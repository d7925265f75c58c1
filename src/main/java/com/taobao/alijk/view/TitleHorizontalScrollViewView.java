/*
 * Shows a prompt image, a prompt text and a horizontally scrolling row of text tags. init inflates
 * the layout, builds the tag row in code and places it inside the scroll view. setTagList then
 * rebuilds that row from a list of strings. Each tag view gets a TitleItemClickListener made from
 * this view and the tag's text.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

/**
 * 横行滚动试图总控类 
 */

public class TitleHorizontalScrollViewView extends FrameLayout {

    private JKUrlImageView promptImage;
    private TextView promptText;
    private HorizontalScrollView scrollView;
    private LinearLayout tagContainer;
    private Context context;
    private List<String> tagList;

    public TitleHorizontalScrollViewView(Context context) {
        this(context, null);
    }

    public TitleHorizontalScrollViewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleHorizontalScrollViewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        this.context = context;
        this.inflate(getContext(), TemplateResources.Layout2.selvodor_major_disease_prompt,this);
        promptImage = (JKUrlImageView) this.findViewById(TemplateResources.ViewIds.selvodor_prompt_img);
        promptText = (TextView) this.findViewById(TemplateResources.ViewIds.selvodor_promt_text);
        scrollView = (HorizontalScrollView) this.findViewById(TemplateResources.ViewIds.selvodor_horizontal_scroll_view);
        tagContainer = new LinearLayout(context);
        // The row is added at full width (-1 is MATCH_PARENT) and wrapped height; a new
        // LinearLayout is horizontal by default, so the tags line up sideways for scrolling.
        scrollView.addView(tagContainer,-1,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    OnTagClickListener tagClickListener;
    public interface OnTagClickListener {
    }

    public void setPromptText(String text){
        this.promptText.setText(text);
    }

    public void setTagList(List<String> tags){
        this.tagList = tags;
        // A null or empty list returns before removeAllViews, so the tags already shown stay in
        // place.
        if(this.tagList == null || this.tagList.size() == 0){
            return;
        }
        tagContainer.removeAllViews();
        int length = this.tagList.size();
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        for (int i = 0 ; i < length ; i ++){
            String tagText = this.tagList.get(i);
            // Inflated without a parent, so the view has no layout params until addView supplies
            // LinearLayout ones; that is why the margin is read and set only after adding.
            TextView tagView = (TextView) inflater.inflate(TemplateResources.Layout2.alijjk_round_cornor_bg_textview,null);
            tagView.setText(tagText);
            tagView.setOnClickListener(new TitleItemClickListener(this,tagText));
            tagContainer.addView(tagView);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tagView.getLayoutParams();
            // Each tag gets a right margin from the dimension resource, spacing it from the next
            // tag.
            lp.setMargins(0,0,
                   getContext().getResources().getDimensionPixelOffset(TemplateResources.DimenIds.selvodor_dimen_6dp),0);
        }
    }
}
