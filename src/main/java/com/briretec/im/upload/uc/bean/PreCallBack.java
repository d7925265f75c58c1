/*
 * Holds a callback URL and the body to send with it.
 */
package com.briretec.im.upload.uc.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PreCallBack implements IMTOPDataObject {
	public String callbackUrl;

	public String callbackBody;
}
