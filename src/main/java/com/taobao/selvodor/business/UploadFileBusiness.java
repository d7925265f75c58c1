/*
 * Two requests. getToken asks version 2.0 of a token API, with NEED_ECODE on and no session, and
 * parses the reply into TokenOutData. queryUrlFromOSSKey asks for a URL for a bucket and object
 * key and parses the reply into UploadFileOutData.
 */
package com.taobao.selvodor.business;

import com.briretec.consult.upload.UploadFileInData;
import com.briretec.consult.upload.TokenOutData;
import com.taobao.selvodor.business.out.UploadFileOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class UploadFileBusiness extends BaseRemoteBusiness {
	public static final String API_GET_GET_TOKEN = "mtop.webmedical.patient.tokenCreate";
	public static final int REQUEST_TYPE_GET_TOKEN = 22;
	public static final String API_QUERY_URL_FROM_OSS_KEY = "mtop.briretec.alidoc.file.oss.geturlbyobjectkey";
	public static final int REQUEST_TYPE_QUERY_URL_FROM_OSS_KEY = 23;

	public RemoteRequest getToken() {
		DianApiInData inData = new DianApiInData();
		inData.setAPI_NAME(API_GET_GET_TOKEN);
		inData.setVERSION("2.0");
		inData.setNEED_ECODE(true);
		inData.setNEED_SESSION(false);
		return startRequest(inData, TokenOutData.class, REQUEST_TYPE_GET_TOKEN);
	}

	/**
	 * bucketName and objectKey are set as public fields on UploadFileInData. The input object is
	 * also passed as the tag, so the call reaches the listener overload with a null listener.
	 */
	public RemoteRequest queryUrlFromOSSKey(String bucketName, String objectKey) {
		UploadFileInData inData = new UploadFileInData();
		inData.setAPI_NAME(API_QUERY_URL_FROM_OSS_KEY);
		inData.setVERSION("1.0");
		inData.setNEED_ECODE(false);
		inData.bucketName = bucketName;
		inData.objectKey = objectKey;
        return startRequest(inData,UploadFileOutData.class,REQUEST_TYPE_QUERY_URL_FROM_OSS_KEY,inData);
	}

}
