/*
 * Plain holder of a media type number and a key string; implements a_2.
 */
package com.briretec.consult.business.in;

import mtopsdk.mtop.domain.a_2;

public class MediaInfoItemDTO implements a_2 {
	public int mediaType;
	public String mediaOssKey;
}
