/*
 * Response body whose only content is a string result from the refuse call.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultRefuseOutData implements IMTOPDataObject {
    public String result;
}
