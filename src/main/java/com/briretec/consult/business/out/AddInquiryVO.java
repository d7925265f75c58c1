/*
 * Reply data that names an ask service id and whether that service is open.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddInquiryVO implements Serializable, IMTOPDataObject {
    public String askServiceId;
    public boolean askOpened;
}
