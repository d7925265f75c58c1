/*
 * Inflates a list guide with a catalogue image, a count display and a back-to-top image, and
 * exposes setters for the count text, for each part's visibility and for the two click handlers.
 * The constructor makes this view the click listener of both images. The listener setters replace
 * it, because a view holds only one click listener.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class ListViewDisplayGuiderView extends FrameLayout implements View.OnClickListener {

    private Context context;

    private JKUrlImageView catalogueImage;

    /**
     * Holds the shown and total count text views; its visibility is set separately from the two
     * images.
     */
    private View percentageView; // 展示百分比的view

    private TextView shownCountView;

    private TextView totalCountView;

    private JKUrlImageView backToTopImage;

    public ListViewDisplayGuiderView(Context context) {
        this(context, null);
    }

    public ListViewDisplayGuiderView(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    public ListViewDisplayGuiderView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        initViews(mContext);
    }

    private void initViews(Context mContext) {
        this.context = mContext;
        inflate(getContext(), TemplateResources.Layout2.selvodor_show_guide_layout, this);

        // The layout must provide these ids with these types, or the casts and the listener calls
        // that follow fail while the view is being built.
        catalogueImage = (JKUrlImageView) findViewById(TemplateResources.ViewIds.selvodor_catalogue_img);
        catalogueImage.setOnClickListener(this);

        percentageView = (View) findViewById(TemplateResources.ViewIds.selvodor_show_percentage);
        shownCountView = (TextView) findViewById(TemplateResources.ViewIds.selvodor_shown_count);
        totalCountView = (TextView) findViewById(TemplateResources.ViewIds.selvodor_total_count);
        backToTopImage = (JKUrlImageView) findViewById(TemplateResources.ViewIds.selvodor_back_to_top);
        backToTopImage.setOnClickListener(this);
    }


    /**
     * Both strings are shown exactly as passed, with no formatting or parsing.
     */
    public void setShownTotalCount(String currentNumber, String totleNumber) {
        shownCountView.setText(currentNumber);
        totalCountView.setText(totleNumber);
    }

    /**
     * Takes View visibility constants for the catalogue image, the count display and the
     * back-to-top image, in that order.
     */
    public void setViewVisible(int mCatalogueImageVisible, int mPercentageViewVisible, int mBackToTopImageVisible) {
        catalogueImage.setVisibility(mCatalogueImageVisible);
        percentageView.setVisibility(mPercentageViewVisible);
        backToTopImage.setVisibility(mBackToTopImageVisible);
    }

    /**
     * Replaces this view's own click handling on the back-to-top image.
     */
    public void setBackToTopClickListener(OnClickListener onBackToTopClickListener){
        backToTopImage.setOnClickListener(onBackToTopClickListener);
    }

    /**
     * Replaces this view's own click handling on the catalogue image.
     */
    public void setCatalogueClickListener(OnClickListener onCatalogueClickListener){
        catalogueImage.setOnClickListener(onCatalogueClickListener);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == TemplateResources.ViewIds.selvodor_catalogue_img){

        }else if(id == TemplateResources.ViewIds.selvodor_back_to_top){

        }
    }
}
