/*
 * Carries a subscription message's URL, title, text and notShowTitle value, all as strings.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CardSubscriptionMsgDTO implements BaseDO {

    public String url;
    public String title;
    public String text;
    public String notShowTitle;
}
