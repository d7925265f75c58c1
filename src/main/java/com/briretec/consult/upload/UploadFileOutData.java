/*
 * Holds the URL query's response; its result becomes the uploaded file's ossUrl.
 */
package com.briretec.consult.upload;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UploadFileOutData implements IMTOPDataObject {
    public String result;
}
