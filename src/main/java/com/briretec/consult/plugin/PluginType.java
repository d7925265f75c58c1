/*
 * Method name strings that pages pass to PagePluginManager.call. A call reaches a plugin only when
 * its string matches a name registered in PagePluginRegister. Most follow a Domain.action form;
 * closeOrder has no prefix.
 */
package com.briretec.consult.plugin;

public interface PluginType {
    public static final String callByNet = "Voice.callByNet";
    public static final String callByPhone = "Voice.callByPhone";
    public static final String closeOrder = "closeOrder";
    public static final String contactCustomer = "Consult.contactCustomer";
    public static final String createPrescription = "Prescription.create";
    public static final String quickReply = "Consult.quickReply";
    public static final String recommend = "Medication.recommend";
    public static final String reconsult = "Consult.reconsult";
    public static final String refuse = "Consult.refuse";
    public static final String replenishIllnessHistory = "IllnessHistory.replenish";
    public static final String sendCard = "Consult.sendCard";
    public static final String submitComment = "Comment.doctor";
    public static final String sumsUp = "Consult.sumsUp";
    public static final String takePhoto = "Camera.takePhoto";
    public static final String viewComment = "Comment.view";
    public static final String viewPhoto = "Photo.viewPhoto";
}
