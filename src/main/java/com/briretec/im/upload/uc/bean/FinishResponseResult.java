/*
 * Adds the finished-upload data to the common status, code and message fields.
 */
package com.briretec.im.upload.uc.bean;

public class FinishResponseResult extends UploadCommonResult {
	public FinishResponseData data;
}
