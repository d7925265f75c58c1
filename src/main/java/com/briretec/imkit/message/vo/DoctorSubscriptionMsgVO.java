/*
 * Doctor-side subscription message content, rendered by DoctorSubscriptionMsgProvider, with URL,
 * title, text, notShowTitle and an extension map.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.DoctorSubscriptionMsgProvider;
import com.briretec.imuikit.chat.ItemViewProvider;

import java.util.HashMap;

public class DoctorSubscriptionMsgVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO {

    public String url;
    public String title;
    public String text;
    public String notShowTitle;
    /**
     * Starts as an empty map, and both its keys and its values are strings.
     */
    public HashMap<String,String> extension = new HashMap<>();


    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return DoctorSubscriptionMsgProvider.class;
    }
}
