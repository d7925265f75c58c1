/*
 * Carries a system message with separate plain texts, rich text lists and show flags for the
 * patient and doctor sides.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

import java.util.List;

public class SystemMessageDTO implements BaseDO {
    public String patientText;
    public String doctorText;
    public boolean patientShowStatus;
    public boolean doctorShowStatus;

    public List<RichTextDTO> patientRichTextList;
    public List<RichTextDTO> doctorRichTextList;
    
}
