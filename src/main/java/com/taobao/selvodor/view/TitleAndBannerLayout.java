/*
 * A header that inflates a title row and a NextPageBanner into itself. It sends taps on the middle
 * and right title texts to an optional TitleClickListener. The same title string is written to
 * both the middle and the left text views, and setShowOld decides which one is shown. The banner
 * is only handed out through getBanner, for the caller to configure.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.NextPageBanner;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.selvodor.dr.consult.ConsultResources;

public class TitleAndBannerLayout extends LinearLayout implements View.OnClickListener {
    private TitleClickListener titleClickListener;

    /**
     * Both callbacks receive this whole layout, not the TextView that was tapped.
     */
    public interface TitleClickListener {
        void onTitleMiddleTextClick(View v);

        void onTitleRightTextClick(View v);
    }

    private Context context;
    private TextView middleText;
    private TextView leftText;
    private TextView rightText;
    private NextPageBanner banner;

    public TitleAndBannerLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TitleAndBannerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TitleAndBannerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(ConsultResources.Layout.selvodor_dr_consult_title_and_banner_layout, this, true);
        middleText = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_title_and_banner_middle_text);
        leftText = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_title_and_banner_left_text);
        rightText = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_title_and_banner_right_text);
        banner = (NextPageBanner) findViewById(ConsultResources.Id.selvodor_dr_consult_title_and_next_banner);

        // The left text gets no listener, so taps on it are never reported.
        middleText.setOnClickListener(this);
        rightText.setOnClickListener(this);

    }

    /**
     * True shows the middle title and removes the left one from layout. False does the reverse.
     */
    public void setShowOld(boolean isOld){
        if(isOld){
            middleText.setVisibility(VISIBLE);
            leftText.setVisibility(GONE);
        }else {
            middleText.setVisibility(GONE);
            leftText.setVisibility(VISIBLE);
        }
    }

    /**
     * Writes both title views, so toggling setShowOld later needs no second call.
     */
    public void setTitleMiddleText(String title) {
        middleText.setText(title);
        leftText.setText(title);
    }
    public void setTitleRightText(String text){
        rightText.setText(text);
    }

    public void setTitleRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setTitleRightTextVisibility(int visible) {
        rightText.setVisibility(visible);
    }

    public NextPageBanner getBanner(){
        return banner;
    }

    /**
     * Does nothing until a listener is set. The view id picks which callback runs.
     */
    @Override
    public void onClick(View view) {
        if (titleClickListener == null) {
            return;
        }
        int id = view.getId();
        if (id == ConsultResources.Id.selvodor_dr_consult_title_and_banner_middle_text) {
            titleClickListener.onTitleMiddleTextClick(this);
        }
        if (id == ConsultResources.Id.selvodor_dr_consult_title_and_banner_right_text) {
            titleClickListener.onTitleRightTextClick(this);
        }
    }

    /**
     * Passing null turns reporting off again.
     */
    public void setOnTitleAndBannerClickListener(TitleClickListener listener) {
        titleClickListener = listener;
    }



}
