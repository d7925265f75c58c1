/*
 * MTOP data object for an interaction emoji; the JSON key emojID maps onto the emojiID field,
 * while the other keys keep their field names.
 */
package com.briretec.imuikit.model;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class InteractionEmojiItem implements IMTOPDataObject {
    @JSONField(name = "emojID")
    public String emojiID;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "imageUrl")
    public String imageUrl;
}
