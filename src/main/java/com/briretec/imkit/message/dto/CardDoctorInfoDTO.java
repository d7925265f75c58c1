/*
 * Carries a doctor profile card: identity, department, hospital and its level, answer count,
 * rates, symptom list and a list of nested tag records. Two flags control whether the patient side
 * and the doctor side show the card.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

import java.util.ArrayList;

public class CardDoctorInfoDTO  implements BaseDO {

    /**
     * One display tag on the doctor card, with its id, name, description, icon URL and color, all
     * as strings.
     */
    public static class BizTag implements BaseDO {
        public String tagId;
        public String tagDesc;
        public String tagName;
        public String iconUrl;
        public String color;
    }

    public String departName;

    public String doctorId;

    public String doctorName;

    public String doctorPic;

    public String doctorTitle;

    public String hospitalName;

    public String hospitalLevelCode;

    public String hospitalLevelTitle;

    /**
     * The answer count is an int, while the comment rate and score below are doubles.
     */
    public int answerNum;

    public double goodCommentRate;

    public double score;

    public String firstReplyReveal;

    public String thirdOrgName;

    public String[] symList;

    public ArrayList<BizTag> bizTags;

    public boolean patientShowStatus;

    public boolean doctorShowStatus;
}
