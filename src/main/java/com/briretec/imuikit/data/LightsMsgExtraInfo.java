package com.briretec.imuikit.data;

/**
 * 消息扩展字段 "lights" 的内容；extraStr 为 Extra 的 JSON
 */
public class LightsMsgExtraInfo {
    public String extraStr;

    public static class Extra {
        public CustomExtra customExtra;
    }

    public static class CustomExtra {
        //是否为提问消息
        public boolean question;
        //是否为回答消息
        public boolean answer;
        //所回答/提问的问题 id
        public String questionId;
    }
}
