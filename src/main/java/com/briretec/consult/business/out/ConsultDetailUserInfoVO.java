/*
 * User id, picture url and nickname for a consult detail view. It is Serializable, so it can
 * travel inside ConversationInfoDTO.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultDetailUserInfoVO implements Serializable, IMTOPDataObject {
    public String userId;
    public String picUrl;
    public String nickName;
}
