/*
 * One user entry in a room's inviteeList, with id, role, push settings and an extensions string as
 * received.
 */
package com.briretec.rtc.business.in;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RtcUserDTO implements IMTOPDataObject {
    //用户ID
    public String userId;
    public String pushParams;
    //每个用户的角色
    public String role;
    public String extensions;
    public String pushTemplateId;
}
