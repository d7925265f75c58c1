/*
 * Text banner indicator implementing BannerIndicator: one text view shows the current position and
 * another shows the total. getView hands this view to whatever hosts the indicator.
 */
package com.taobao.alijk.dr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.alijk.dr.res.R;
import com.taobao.alijk.view.banner.BannerIndicator;

public class QuickConsultBannerIndicatorView extends FrameLayout implements BannerIndicator{

    /**
     * Stored from the constructor argument, although inflation itself uses getContext().
     */
    private Context context;
    private TextView indexText;
    private TextView totalText;

    public QuickConsultBannerIndicatorView(Context context) {
        this(context,null);
    }

    public QuickConsultBannerIndicatorView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public QuickConsultBannerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        inflate(getContext(), R.layout.alih_quick_consult_banner_indicator, this);
        indexText = (TextView) findViewById(R.id.index_text);
        totalText = (TextView) findViewById(R.id.total_text);

    }



    @Override
    public void setIndex(int index) {
        // index is zero-based but displayed one-based, so setIndex(0) shows "1" and setIndex(4)
        // shows "5".
        indexText.setText((index+1)+"");
    }

    @Override
    public void setTotal(int total) {
        // Prefixed with a slash, so setTotal(5) shows "/5".
        totalText.setText("/"+total);
    }

    @Override
    public View getView() {
        return this;
    }
}
