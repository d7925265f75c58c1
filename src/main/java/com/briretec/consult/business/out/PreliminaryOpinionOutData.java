/*
 * Preliminary opinion reply with review, complaint, opinion and drug usage text, plus a list of
 * DiagnoseTagDTO tags.
 */
package com.briretec.consult.business.out;

import java.util.List;

public class PreliminaryOpinionOutData {
    public String illnessReview;
    public String chiefComplaint;
    public String preliminaryOpinionText;
    public String drugUsage;
    public List<DiagnoseTagDTO> diagnosisTags;
}
