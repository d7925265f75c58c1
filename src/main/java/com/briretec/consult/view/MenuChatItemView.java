/*
 * Displays one worktop menu item: an image loaded from a URL or a resource, a title, and a count
 * label. Every constructor runs initView. initView inflates the item layout into this view and
 * caches the three child views that the setters update. The view also registers itself as its own
 * click listener.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class MenuChatItemView extends LinearLayout implements View.OnClickListener
{
    private TextView titleView;
    private TextView countView;
    private JKUrlImageView imageView;
    private View itemView;

    public MenuChatItemView(Context context)
    {
        super(context);
        initView(context);
    }

    public MenuChatItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public MenuChatItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context)
    {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. Passing this as root
        // attaches the inflated layout as a child, and the returned view is this item itself.
        itemView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.ah_consult_message_worktop_item, this);
        imageView = (JKUrlImageView)itemView.findViewById(R.id.selvodor_consult_message_worktop_item_imageview);
        titleView = ((TextView)itemView.findViewById(R.id.selvodor_consult_message_worktop_item_textview));
        countView = ((TextView)itemView.findViewById(R.id.selvodor_consult_message_worktop_item_count_textview));
        setOnClickListener(this);
    }

    public void setImageUrl(String url)
    {
        imageView.setImageUrl(url);
    }

    public void setImageResource(int resid)
    {
        imageView.setImageResource(resid);
    }

    public void setTextView(String text)
    {
        titleView.setText(text);
    }

    public void setCount(String count)
    {
        countView.setText(count);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE; setCount never changes visibility
     * by itself.
     */
    public void setCountVisible(int visibility)
    {
        countView.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {

    }
}
