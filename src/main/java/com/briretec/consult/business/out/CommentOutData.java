/*
 * Comment record with a score, label names and ids, an anonymity marker, and the linked hospital,
 * department, doctor, order, session and visit ids with timestamps. Only status and score are
 * numeric; every other value, including isAnonymous and createTime, is text that callers must
 * parse themselves.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CommentOutData implements IMTOPDataObject {
    public long status;
    public int score;
    public String reviewId;
    public String labelNames;		//标签名称
    public String labels;			//标签Id
    public String comment;
    /**
     * isAnonymous is a string, not a boolean, so callers compare its content rather than test it
     * directly.
     */
    public String isAnonymous;
    public String serviceType;
    public String hospitalId;
    public String deptId;
    public String dataStatus;
    public String orderId;
    public String sessionId;
    public String visitId;
    public String doctorId;
    public String createTime;
    public String updateTime;
    public String tag;
    public String multiHospitalName;

}
