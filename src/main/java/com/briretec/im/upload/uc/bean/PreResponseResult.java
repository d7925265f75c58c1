/*
 * Adds the pre-upload data to the common reply status fields.
 */
package com.briretec.im.upload.uc.bean;

public class PreResponseResult extends UploadCommonResult {
	public PreResponseData data;
}
