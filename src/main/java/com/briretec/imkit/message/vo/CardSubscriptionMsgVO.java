/*
 * Subscription message content rendered by CardSubscriptionMsgProvider, with URL, title,
 * notShowTitle, text and an extension map.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.CardSubscriptionMsgProvider;
import com.briretec.imuikit.chat.ItemViewProvider;

import java.util.HashMap;

public class CardSubscriptionMsgVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO {

    public String url;
    public String title;
    public String notShowTitle;
    public String text;
    /**
     * Starts as an empty map and holds values of any type, unlike DoctorSubscriptionMsgVO's map,
     * which holds only strings.
     */
    public HashMap<String,Object> extension = new HashMap<>();

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CardSubscriptionMsgProvider.class;
    }
}
