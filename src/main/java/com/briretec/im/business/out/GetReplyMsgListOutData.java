/*
 * Response body pairing one parent message with a list of reply messages, both in
 * DCIMUserMsgOutData form.
 */
package com.briretec.im.business.out;

import com.briretec.im.dc.business.out.DCIMUserMsgOutData;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetReplyMsgListOutData implements IMTOPDataObject {

    public DCIMUserMsgOutData parentMsg;

    public List<DCIMUserMsgOutData> replyMsgs;
}
