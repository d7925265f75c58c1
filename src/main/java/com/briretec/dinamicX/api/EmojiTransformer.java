/*
 * Host hook that renders text with emoji data into a SpannableString for a TextView.
 */
package com.briretec.dinamicX.api;

import android.text.SpannableString;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

public interface EmojiTransformer {

    public SpannableString getTransformedEmojiText(JSONObject emojiData, String text, TextView textView);
}
