/*
 * Wraps the authorization data object as the reply's data field.
 */
package com.briretec.im.upload.uc.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AuthResponseResult implements IMTOPDataObject {
	public AuthResponseData data;
}
