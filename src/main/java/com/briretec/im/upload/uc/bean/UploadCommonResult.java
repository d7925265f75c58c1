/*
 * Base reply holding timestamp, status, code and message, extended by the pre and finish results.
 */
package com.briretec.im.upload.uc.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UploadCommonResult implements IMTOPDataObject {
	public long timestamp;
	public int status;
	public int code;
	public String message;
}
