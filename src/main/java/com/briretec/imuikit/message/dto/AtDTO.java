/*
 * Plain data holder for an @-mention message: its text, the structured mention elements and
 * optional custom content.
 */
package com.briretec.imuikit.message.dto;

import com.briretec.client.base.BaseDO;
import com.briretec.im.model.AHIMMsgStructElement;

import java.util.List;

public class AtDTO implements BaseDO {
    public List<AHIMMsgStructElement> elements;
    public String text;
    public Object customContent;

}
