/*
 * Extra visit information carrying only a session id.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class VisitExtInfo implements IMTOPDataObject{

    public String sessionId;
}
