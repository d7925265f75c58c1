/*
 * Plain data holder for a system message with separate doctor and patient variants. Each variant
 * has rich-text segments, plain text and a show-status flag.
 */
package com.briretec.imuikit.message.dto;

import com.briretec.client.base.BaseDO;

import java.util.List;

public class SystemMessageDTO implements BaseDO {

    public List<RichTextDTO> doctorRichTextList;
    public String doctorText;
    public boolean doctorShowStatus;
    public List<RichTextDTO> patientRichTextList;
    public String patientText;
    public boolean patientShowStatus;
}
