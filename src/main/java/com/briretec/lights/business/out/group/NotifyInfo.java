/*
 * Wraps the emoji_reply object of a notification payload for fastjson binding.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class NotifyInfo {
    @JSONField(name = "emoji_reply")
    public EmojiReply emojiReply;
}
