/*
 * Holds the auth key, key id and policy strings of an authorization reply.
 */
package com.briretec.im.upload.uc.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AuthResponseData implements IMTOPDataObject {
	public String auth_key;
	public String key_id;
	public String policy;
}
