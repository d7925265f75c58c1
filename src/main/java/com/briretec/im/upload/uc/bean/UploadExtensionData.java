/*
 * Holds image width and height, a signed fid, a file URL and a format string.
 */
package com.briretec.im.upload.uc.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UploadExtensionData implements IMTOPDataObject {
    public int width;
    public int height;
    public String fid_sign;
    public String file_url;
    public String format;
}
