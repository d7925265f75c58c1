/*
 * Four button visibility flags stored as strings rather than booleans, so readers must compare
 * their text.
 */
package com.taobao.selvodor.business.out.vo;

public class ConsultPhoneServiceFulfilUIControlVO {

    public String showCallButton;

    public String showDoctorAdviceButton;

    public String showSupplementalInformationButton;

    public String showRefuseAnswerButton;
}
