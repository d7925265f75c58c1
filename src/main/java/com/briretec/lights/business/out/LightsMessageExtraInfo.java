/*
 * Message extra info in which the extra field arrives as a JSON string, not as an object.
 */
package com.briretec.lights.business.out;

import com.alibaba.fastjson.annotation.JSONField;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LightsMessageExtraInfo implements IMTOPDataObject {

    @JSONField(name = "extra")
    public String extraStr;

    /**
     * Extra and CustomExtra give a shape for the contents of that string. custom_extra flags a
     * message as a question or an answer and links it through question_id.
     */
    public static class Extra implements IMTOPDataObject {

        @JSONField(name = "custom_extra")
        public CustomExtra customExtra;
    }

    public static class CustomExtra implements IMTOPDataObject {

        @JSONField(name = "question")
        public boolean question;

        @JSONField(name = "answer")
        public boolean answer;

        @JSONField(name = "question_id")
        public String questionId;
    }
}
