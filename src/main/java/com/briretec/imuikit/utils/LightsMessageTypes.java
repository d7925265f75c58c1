/*
 * Classifies an IM message as a question, an answer or a plain message. It reads a JSON "lights"
 * entry from the message's extension map, and that entry holds a second JSON string, extraStr,
 * which carries the flags. Any missing layer or parse failure yields the plain message type.
 */
package com.briretec.imuikit.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.data.LightsMsgExtraInfo;

public class LightsMessageTypes {


    public static final String TYPE_QUESTION = "question";
    public static final String TYPE_ANSWER = "answer";
    public static final String TYPE_MESSAGE = "message";


    /**
     * The question flag is checked first, so a message with both flags set is reported as a
     * question.
     */
    public static String getLightsMessageType(AHIMMessage message) {
        String type = TYPE_MESSAGE;
        if (message != null && message.extension != null && message.extension.containsKey("lights")) {
            String lights = message.extension.get("lights");
            if (!TextUtils.isEmpty(lights)) {
                try {
                    LightsMsgExtraInfo lightsInfo = JSON.parseObject(lights, LightsMsgExtraInfo.class);
                    if (lightsInfo != null) {

                        LightsMsgExtraInfo.Extra extra = JSON.parseObject(lightsInfo.extraStr, LightsMsgExtraInfo.Extra.class);
                        if (extra != null && extra.customExtra != null && extra.customExtra.question) {
                            return TYPE_QUESTION;
                        }
                        if (extra != null && extra.customExtra != null && extra.customExtra.answer) {
                            return TYPE_ANSWER;
                        }
                    }
                } catch (Exception exception) {
                    // Malformed JSON in either layer is printed here and falls through to
                    // TYPE_MESSAGE.
                    exception.printStackTrace();
                }



            }



        }
        return type;
    }
}
