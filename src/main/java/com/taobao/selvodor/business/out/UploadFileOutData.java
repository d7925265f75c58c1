/*
 * Response data holding a single string result from the server.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UploadFileOutData implements IMTOPDataObject {
    public String result;
}
