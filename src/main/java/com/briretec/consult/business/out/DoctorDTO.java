/*
 * Doctor profile kept as plain strings: ids, name, title, picture, department, hospital and its
 * level title, nickname, a third-party org name and havanaId. It is Serializable, so it can travel
 * inside ConversationInfoDTO.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoctorDTO implements Serializable, IMTOPDataObject {
    public String doctorId;
    public String doctorName;
    public String doctorTitle;
    public String doctorPic;

    public String departName;
    public String departId;

    public String hospitalName;
    public String hospitalId;
    public String nickName;
    public String hospitalLevelTitle;
    public String thirdOrgName;
    public String havanaId;
}
