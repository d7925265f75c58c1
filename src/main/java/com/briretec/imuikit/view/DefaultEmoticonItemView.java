/*
 * A clickable cell holding one emoticon image. The image can be loaded from a URL or a resource,
 * and setSize makes it square at a given size. All three constructors inflate the item layout into
 * this LinearLayout through initView.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briretec.client.u.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class DefaultEmoticonItemView extends LinearLayout implements View.OnClickListener {

    private View rootView;
    private JKUrlImageView emoticonImage;
    public DefaultEmoticonItemView(Context context) {
        super(context);
        initView(context);
    }

    public DefaultEmoticonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultEmoticonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout as its child, and the returned
        // rootView is this view itself.
        rootView = inflater.inflate(R.layout.ah_im_uikit_emoticon_item,this);
        emoticonImage = (JKUrlImageView) rootView.findViewById(R.id.ah_im_uikit_emoticon_emoji_item_imageview);
        // Setting a click listener makes the whole cell clickable. The clicks go to this class's
        // own onClick.
        this.setOnClickListener(this);
    }

    public void setImageUrl(String imageUrl){
        emoticonImage.setImageUrl(imageUrl);
    }

    public void setImageResource(int res){
        emoticonImage.setImageResource(res);
    }

    /**
     * The size is in pixels and is applied to both the width and the height, which keeps the image
     * square. The image's layout params exist because the layout has already been inflated into
     * this view.
     */
    public void setSize(int size){
        ViewGroup.LayoutParams params = emoticonImage.getLayoutParams();
        params.height = size;
        params.width = size;
        emoticonImage.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {

    }
}
