/*
 * Extends the finished-upload fields with bucket, upload URL, upload id and callback details.
 */
package com.briretec.im.upload.uc.bean;

public class PreResponseData extends FinishResponseData{
	public String bucket;
	public String upload_url;
	public String upload_id;
	public PreCallBack callback;
}
