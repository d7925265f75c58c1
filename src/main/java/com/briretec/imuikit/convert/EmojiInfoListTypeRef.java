/*
 * Captures List<MessageEmojiInfo> as a fastjson type token, so a JSON array parses into typed
 * emoji entries, and keeps the converter it was built with.
 */
package com.briretec.imuikit.convert;

import com.alibaba.fastjson.TypeReference;
import com.briretec.imuikit.model.MessageEmojiInfo;

import java.util.List;

class EmojiInfoListTypeRef extends TypeReference<List<MessageEmojiInfo>> {

    final MessageVOConverter converter;

    EmojiInfoListTypeRef(MessageVOConverter converter) {
        this.converter = converter;
    }
}
