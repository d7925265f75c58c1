/*
 * Holds a reply whose only content is the string under the JSON key result.
 */
package com.briretec.meeting.business.out;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopResultDTO implements Serializable, IMTOPDataObject {

    @JSONField(name = "result")
    public String result;
}
