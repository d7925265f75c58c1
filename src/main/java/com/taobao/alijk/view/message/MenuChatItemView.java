/*
 * The base widget for one worktop menu entry: an icon, a label, a count badge and an optional hot
 * tag. Every constructor inflates the same item layout into this view and registers the view as
 * its own click listener, so subclasses handle taps by implementing onClick. The setters write
 * straight into the inflated child views, while the hot tag is built on first demand and
 * afterwards only shown or hidden.
 */
package com.taobao.alijk.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public abstract class MenuChatItemView extends LinearLayout implements View.OnClickListener {

    private View rootView;
    private TextView textView;
    private TextView countView;
    private JKUrlImageView imageView;
    /**
     * Created lazily by showHotTag and null until the first call.
     */
    private View hotTagView;

    public MenuChatItemView(Context context) {
        super(context);
        initViews(context);
    }

    public MenuChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MenuChatItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view passed as root, the layout is attached to it and inflate returns this
        // view, so rootView is the item itself.
        rootView = inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_message_worktop_item, this);
        imageView = (JKUrlImageView) rootView.findViewById(ConsultResources.Id.selvodor_consult_message_worktop_item_imageview);
        textView = (TextView) rootView.findViewById(ConsultResources.Id.selvodor_consult_message_worktop_item_textview);
        countView = (TextView) rootView.findViewById(ConsultResources.Id.selvodor_consult_message_worktop_item_count_textview);

        // Taps anywhere on the item reach the subclass's onClick.
        setOnClickListener(this);
    }

    public void setImageUrl(String url) {
        imageView.setImageUrl(url);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setTextView(String text) {
        textView.setText(text);
    }

    public void setCount(String countText) {
        countView.setText(countText);
    }

    public void setCountVisible(int visibility) {
        countView.setVisibility(visibility);
    }

    public void showHotTag() {
        // The tag is built once; later calls reuse the stored view and only make it visible, so
        // repeated calls never stack duplicate tags.
        if (hotTagView == null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_tag_hot);

            RelativeLayout container = (RelativeLayout) this.findViewById(ConsultResources.Id.selvodor_consult_message_worktop_item_container);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SystemUtils.dipToPixels(getContext(), 31),
                    SystemUtils.dipToPixels(getContext(), 16));
            layoutParams.addRule(RelativeLayout.RIGHT_OF, ConsultResources.Id.selvodor_consult_message_worktop_item_layout);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, ConsultResources.Id.selvodor_consult_message_worktop_item_layout);
            // The tag is 31x16 dp. RIGHT_OF puts its left edge at the item layout's right edge,
            // and the -22 dp margin pulls it back, so 22 dp overlap the layout and 9 dp stick out;
            // the 10 dp top margin drops it below the layout's top.
            layoutParams.setMargins(-SystemUtils.dipToPixels(getContext(), 22), SystemUtils.dipToPixels(getContext(), 10), 0, 0);

            container.addView(imageView, layoutParams);
            hotTagView = imageView;
        }

        hotTagView.setVisibility(VISIBLE);
    }

    public void hideHotTag() {
        // Before the first showHotTag there is no tag, so the call does nothing.
        if (hotTagView != null) {
            hotTagView.setVisibility(GONE);
        }
    }
}
