/*
 * Menu item for sending a photo. setupView sets its label and icon, and a tap is passed to the
 * registered ItemClickListener before a tracking event is logged.
 */
package com.taobao.selvodor.view.message;


import com.taobao.alijk.view.message.MenuChatItemView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.tracking.UTHelper;

public class MenuChatItemPhotoView extends MenuChatItemView {
    private ItemClickListener listener;
    public MenuChatItemPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MenuChatItemPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuChatItemPhotoView(Context context) {
        super(context);
    }

    public void setupView(){
        setTextView(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_photo));
        setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_message_detail_image);
    }

    @Override
    public void onClick(View view) {
        if (null != listener){
            // Passes the tapped view on, so the listener decides what picking a photo does.
            listener.onItemClick(view);
        }

        // The tracking event is logged even when no listener is set.
        UTHelper.trackEvent("Page_Consult_Detail_Image_Button");
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnClickItem(ItemClickListener itemClickListener){
        this.listener = itemClickListener;
    }
}
