/*
 * Inflates a layout into itself, keeps its title TextView, and gives that view the current title
 * text and a click listener built with this view; an optional callback object is stored alongside.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.res.BaseResources;

public class StringView extends LinearLayout {

    TextView titleView;
    private String title;

    StringViewCallBack callBack;

    /**
     * Passes a null AttributeSet, so no XML attributes are read by this constructor.
     */
    public StringView(Context context) {
        super(context, null);
        initViews();
    }

    public StringView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        initViews();
    }

    public void setCallBack(StringViewCallBack inCall){
        callBack = inCall;
    }


    /**
     * Declares no methods; setCallBack only stores an instance of it in callBack.
     */
    public interface StringViewCallBack {

    }

    /**
     * Inflating with this view as root attaches the layout and returns this view, so the lookup
     * below searches the new children.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                BaseResources.LayoutIds.string_view, this);
        if(view != null){
            titleView = (TextView) view.findViewById(BaseResources.ViewIds.title);
            titleView.setText(title);
            titleView.setOnClickListener(new StringViewClickListener(this));
        }
    }


}
