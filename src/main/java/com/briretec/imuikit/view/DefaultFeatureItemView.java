/*
 * A compound item view made of an image above a text label, filled by the caller through its three
 * setters after any constructor has inflated the layout.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.uikit.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class DefaultFeatureItemView extends LinearLayout implements View.OnClickListener {

    private JKUrlImageView imageView;
    private TextView textView;
    private View contentView;

    public DefaultFeatureItemView(Context context) {
        super(context);
        initView(context);
    }

    public DefaultFeatureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultFeatureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children to it, so contentView is
        // this view itself and the lookups below search its new children.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ah_im_uikit_feature_item, this);
        imageView = contentView.findViewById(R.id.ah_im_uikit_worktop_item_imageview);
        textView = contentView.findViewById(R.id.ah_im_uikit_worktop_item_textview);
        // Registering itself as click listener makes the view clickable and routes its clicks to
        // onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Hands the URL straight to the image widget; setImageResource and setTextView forward to
     * their child views the same way.
     */
    public void setImageUrl(String url) {
        imageView.setImageUrl(url);
    }

    public void setImageResource(int imgId) {
        imageView.setImageResource(imgId);
    }

    public void setTextView(String text) {
        textView.setText(text);
    }

}
