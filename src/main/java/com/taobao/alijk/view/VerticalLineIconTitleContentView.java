/*
 * A compound card made of several parts: an icon and title header, HTML body text with an optional
 * line cap and one of two bottom overlay layouts, an action button, a top divider, and a bar-graph
 * scroller with a percentage caption. init finds every child once, and the setters then change
 * text and visibility. setContentMaxLineCount reads maskType when it is called, so setShowMaskType
 * must come first for the chosen overlay to take effect. Empty inputs hide the matching view
 * rather than leaving it blank.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.business.out.BarGraphData;
import com.taobao.alijk.template.TemplateResources;
import com.briretec.client.uitils.DensityUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

/**
 * 竖线头部内容类型 组件
 */
public class VerticalLineIconTitleContentView extends FrameLayout {

    /**
     * 头部Icon 和 文案
     */
    private RelativeLayout iconTitleSubtitleLayout ;
    private JKUrlImageView iconImage ;
    private TextView titleView ;

    /**
     * 内容
     */
    private TextView contentView ;

    /**
     * 操作按钮
     */
    private BorderTextView clickButton ;

    /**
     * 顶部的分割线
     */
    private View topDivider ;

    /**
     * 条形图滚动容器
     */
    private CustomBarGraphScrollView barScrollView ;
    /**
     * 条形图百分比描述
     */
    private TextView percentageView ;

    /**
     * 展开更多布局
     */
    private RelativeLayout showMoreLayout ;

    /**
     * 查看更多布局
     */
    private RelativeLayout seeMoreLayout ;

    /**
     * Defaults to Integer.MAX_VALUE until setShowMoreMinLineCount replaces it.
     */
    private int showMoreMinLineCount = Integer.MAX_VALUE;

    /**
     * 显示展开更多时 遮盖的类型
     * 默认会显示 【点击详情】布局
     */
    private int maskType = MASK_TYPE_SEE_MORE ;

    public static float LINE_SPACE_NORMAL = 1.4f ;

    public static float LINE_SPACE_LARGE = 1.6f ;

    private Context context ;

    /**
     * In setContentMaxLineCount, any value other than MASK_TYPE_SEE_MORE, this one included, takes
     * the show-more branch.
     */
    public static int MASK_TYPE_NONE = 0 ;

    /**
     * 点击详情 的遮罩布局样式
     */
    public static int MASK_TYPE_SEE_MORE = 1 ;

    /**
     * 展开更多 的遮罩布局样式
     */
    public static int MASK_TYPE_SHOW_MORE = 2 ;


    /**
     * The shorter constructors chain to this one, so init runs exactly once per instance.
     */
    public VerticalLineIconTitleContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VerticalLineIconTitleContentView(Context context) {
        this(context, null);
    }

    public VerticalLineIconTitleContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context){
        this.context = context ;
        // The layout is attached under this view. The casts that follow assume the layout's child
        // types and throw ClassCastException if they differ.
        inflate(getContext(), TemplateResources.Layout2.selvodor_vertical_line_icon_title_content,this);
        iconTitleSubtitleLayout = (RelativeLayout) findViewById(TemplateResources.ViewIds.selvodor_icon_title_subtitle) ;
        iconImage = (JKUrlImageView) findViewById(TemplateResources.ViewIds.selvodor_icon_image) ;
        titleView = (TextView) findViewById(TemplateResources.ViewIds.selvodor_title) ;
        contentView = (TextView) findViewById(TemplateResources.ViewIds.selvodor_content) ;
        clickButton = (BorderTextView) findViewById(TemplateResources.ViewIds.selvodor_click_button) ;
        topDivider = (View) findViewById(TemplateResources.ViewIds.top_divider) ;

        barScrollView = (CustomBarGraphScrollView) findViewById(TemplateResources.ViewIds.bar_scroll_view) ;
        percentageView = (TextView) findViewById(TemplateResources.ViewIds.selvodor_percentage_des) ;

        showMoreLayout = (RelativeLayout) findViewById(TemplateResources.ViewIds.show_more_layout) ;
        seeMoreLayout = (RelativeLayout) findViewById(TemplateResources.ViewIds.see_more_layout) ;

    }

    /**
     * 设置头部Icon
     */
    public void setIconImage(int resId){
        iconImage.setImageResource(resId);
    }

    /**
     * Expects a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setIconVisible(int visibility){
        iconImage.setVisibility(visibility);
    }

    /**
     * 是否显示头部的分割线
     */
    public void setTopDividerVisible(int visibility){
        topDivider.setVisibility(visibility);
    }

    /**
     * 是否显示操作按钮
     */
    public void setClickButtonVisible(int visibility){
        clickButton.setVisibility(visibility);
    }

    /**
     * 设置操作按钮点击事件
     */
    public void setClickButtonClickListener(View.OnClickListener clickListener){
        // A null listener is ignored, so a listener set earlier stays attached and cannot be
        // cleared this way.
        if (clickListener != null){
            this.clickButton.setOnClickListener(clickListener);
        }
    }

    public void setShowMoreLayoutVisible(boolean visible){
        if (visible){
            this.showMoreLayout.setVisibility(VISIBLE);
        }else {
            this.showMoreLayout.setVisibility(GONE);
        }
    }

    public void setSeeMoreLayoutVisible(boolean visible){
        if (visible){
            this.seeMoreLayout.setVisibility(VISIBLE);
        }else {
            this.seeMoreLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置更多 显示的遮罩类型 若未设置，初始化为点击详情
     */
    public void setShowMaskType(int maskType){
        this.maskType = maskType ;
    }

    public void setShowMoreMinLineCount(int lineCount){
        showMoreMinLineCount = lineCount ;
    }

    /**
     * Unlike the action-button setter, null passes straight through here and clears the listener.
     */
    public void setShowMoreClickListener(OnClickListener clickListener){
        showMoreLayout.setOnClickListener(clickListener);
    }

    public void setSeeMoreClickListener(OnClickListener clickListener){
        seeMoreLayout.setOnClickListener(clickListener);
    }

    public void setTitleText(String titleText){
        titleView.setText(titleText);
    }

    public void setContent(String contentText){
        // Content is parsed as HTML. Null or empty text hides the view instead of showing an empty
        // line.
        if (!TextUtils.isEmpty(contentText)){
            contentView.setText(Html.fromHtml(contentText));
            contentView.setVisibility(VISIBLE);
        }else {
            contentView.setVisibility(GONE);
        }
    }

    public void setLineSpace(float lineSapce){
        // The added-pixels argument is 0, so only the multiplier changes, e.g. LINE_SPACE_LARGE.
        contentView.setLineSpacing(0,lineSapce);
    }

    public void setContentMaxLineCount(int maxLineCount){
        // -1 means no cap: unlimited lines, no padding and both overlays hidden. Any other value,
        // 0 included, becomes the line cap and shows exactly one overlay.
        if (maxLineCount != -1){
            contentView.setMaxLines(maxLineCount);
            contentView.setPadding(0,0,0,0);
            // The see-more overlay is shown alone with no extra padding.
            if (maskType == MASK_TYPE_SEE_MORE){
                setSeeMoreLayoutVisible(true);
                setShowMoreLayoutVisible(false);
            }else {
                setShowMoreLayoutVisible(true);
                setSeeMoreLayoutVisible(false);
                // The show-more overlay gets 15 dp of bottom padding under the text; the pixel
                // value comes from DensityUtils.dp2px.
                contentView.setPadding(0,0,0, DensityUtils.dp2px(getContext(),15f));
            }
        }else {
            contentView.setPadding(0,0,0,0);
            contentView.setMaxLines(Integer.MAX_VALUE);
            setShowMoreLayoutVisible(false);
            setSeeMoreLayoutVisible(false);
        }

    }

    /**
     * This replaces any HTML text from setContent but leaves visibility alone, so a view that
     * setContent hid stays hidden.
     */
    public void setSpannableString(SpannableString padding){
        contentView.setText(padding);
    }

    public void setContentTextColor(int color){
        contentView.setTextColor(color);
    }

    /**
     * 设置条形图表的描述
     */
    public void setBarDataDes(String des){
        // Null or empty hides the caption; otherwise it is shown as plain text.
        if (TextUtils.isEmpty(des)){
            percentageView.setVisibility(GONE);
        }else {
            percentageView.setVisibility(VISIBLE);
            percentageView.setText(des);
        }
    }

    public void setBarDataList(List<BarGraphData> dataList , boolean reveal){
        // A null or empty list hides the scroller. Otherwise the list and the reveal flag go
        // unchanged to CustomBarGraphScrollView.setData.
        if (dataList == null || dataList.size() == 0){
            barScrollView.setVisibility(GONE);
        }else {
            barScrollView.setVisibility(VISIBLE);
            barScrollView.setData(dataList,reveal);
        }
    }

}
