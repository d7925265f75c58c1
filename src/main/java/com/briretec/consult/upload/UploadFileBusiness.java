/*
 * Builds MTOP requests for file storage. queryUrlFromOSSKey fills an UploadFileInData with the
 * lookup API name, version "1.0", ECODE turned off, and the bucket name and object key. It then
 * starts the request through the base class and expects an UploadFileOutData reply.
 */
package com.briretec.consult.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * 上传文件business
 */

public class UploadFileBusiness extends BaseRemoteBusiness {
    public static transient IpChange $ipChange;
    /**
     * 获取token信息
     */
    public static final String API_GET_GET_TOKEN = "mtop.webmedical.patient.tokenCreate";
    public static final int REQUEST_TYPE_GET_TOKEN = 22;
    /**
     * 通过oss的objectKey获取真正的oss的Url
     */
    public static final String API_QUERY_URL_FROM_OSS_KEY = "mtop.briretec.alidoc.file.oss.geturlbyobjectkey";
    public static final int REQUEST_TYPE_QUERY_URL_FROM_OSS_KEY = 23;


    public RemoteRequest queryUrlFromOSSKey(String bucketName,String objectKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteRequest) ipChange.ipc$dispatch("queryUrlFromOSSKey.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, bucketName, objectKey});
        }
        UploadFileInData inData = new UploadFileInData();
        inData.setAPI_NAME(API_QUERY_URL_FROM_OSS_KEY);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(false);
        inData.bucketName = bucketName;
        inData.objectKey = objectKey;
        // startRequest receives the reply class, request type 23, and the inData object a second
        // time as its last argument.
        return startRequest(inData, UploadFileOutData.class, REQUEST_TYPE_QUERY_URL_FROM_OSS_KEY, inData);
    }
}
