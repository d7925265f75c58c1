/*
 * Mtop response object holding only the returned messageId string.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddMessageOutData implements IMTOPDataObject {
    public String messageId;
}
