/*
 * Compound row view that summarises an order. It inflates a fixed layout into itself, keeps
 * references to its image, text and icon children, and exposes setters for them. The second and
 * third labels, channel price and price tip are shown only when non-empty and hidden with GONE
 * otherwise, so the row collapses instead of leaving blank space. The price goes through
 * PriceFormatter, and two boolean setters toggle the evaluate text and robOrderIcon.
 */
package com.taobao.alijk.dr.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.dr.util.PriceFormatter;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class OrderSimpleInfoView extends LinearLayout {

    private JKUrlImageView imageView;
    private TextView titleText;
    private TextView labelText;
    private TextView secondLabelText;
    private TextView thirdLabelText;
    private TextView priceText;
    private TextView channelPriceText;
    private TextView priceTipText;
    private TextView evaluateText;
    private ImageView robOrderIcon;

    public OrderSimpleInfoView(Context context) {
        this(context,null);
    }

    public OrderSimpleInfoView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Both shorter constructors end here, so the child views are bound whichever constructor the
     * framework or code uses.
     */
    public OrderSimpleInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // Passing this as the root attaches the layout's views directly to this LinearLayout,
        // which is why findViewById below can find them.
        inflate(getContext(), R.layout.jk_order_simple_info_item, this);

        imageView = (JKUrlImageView) findViewById(R.id.order_img);
        titleText = (TextView) findViewById(R.id.order_title_txt);
        labelText = (TextView) findViewById(R.id.order_lable_txt);
        secondLabelText = (TextView) findViewById(R.id.order_second_label_txt);
        thirdLabelText = (TextView) findViewById(R.id.order_third_label_txt);
        priceText = (TextView) findViewById(R.id.order_price_txt);
        channelPriceText = (TextView) findViewById(R.id.order_channel_price_tag);
        priceTipText = (TextView) findViewById(R.id.order_price_tip);
        evaluateText = (TextView) findViewById(R.id.order_evaluate_txt);
        robOrderIcon = (ImageView) findViewById(R.id.rob_order_icon);


    }

    public void setImageUrl(String imgUrl){
        imageView.setImageUrl(imgUrl);
    }

    public void setTitleText(String title){
        titleText.setText(title);
    }

    public void setLabelText(String labels){
        labelText.setText(labels);
    }
    /**
     * Limits only the first label; the second and third labels are untouched.
     */
    public void setLabelMaxLines(int maxLines){
        labelText.setMaxLines(maxLines);

    }
    public void setSecondLabelText(String secondLabel){
        // TextUtils.isEmpty covers both null and "", so either one hides the view. For example,
        // setSecondLabelText(null) sets GONE and leaves the earlier text in place.
        if(!TextUtils.isEmpty(secondLabel)){
            secondLabelText.setVisibility(VISIBLE);
            secondLabelText.setText(secondLabel);
        }else{
            secondLabelText.setVisibility(GONE);
        }

    }

    public void setThirdLabelText(String thirdLabel){
        if(!TextUtils.isEmpty(thirdLabel)){
            thirdLabelText.setVisibility(VISIBLE);
            thirdLabelText.setText(thirdLabel);
        }else{
            thirdLabelText.setVisibility(GONE);
        }

    }

    public void setPrice(String price){
        // The raw string is formatted by PriceFormatter with this view's context before display,
        // so callers pass the unformatted value.
        priceText.setText(PriceFormatter.formatPrice(getContext(),price,16));

    }

    /**
     * Uses the same show-or-hide rule as the labels: null or empty hides the tag.
     */
    public void setChannelPrice(String channelPrice){
        if(!TextUtils.isEmpty(channelPrice)){
            channelPriceText.setVisibility(VISIBLE);
            channelPriceText.setText(channelPrice);
        }else{
            channelPriceText.setVisibility(GONE);
        }
    }

    public void setPriceTip(String priceTip){
        if(!TextUtils.isEmpty(priceTip)){
            priceTipText.setVisibility(VISIBLE);
            priceTipText.setText(priceTip);
        }else{
            priceTipText.setVisibility(GONE);
        }

    }

    /**
     * false uses GONE rather than INVISIBLE, so the text also frees its space in the layout.
     */
    public void setEvaluateVisibility(boolean visibility){
        evaluateText.setVisibility(visibility?VISIBLE:GONE);
    }

    public void setRobOrderIconVisible(boolean visible){
        robOrderIcon.setVisibility(visible?VISIBLE:GONE);
    }

}
