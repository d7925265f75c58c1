package com.briretec.consult.upload;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * inData数据结构
 */

public class UploadFileInData extends DianApiInData {
    //oss的bucket 名字
    public String bucketName;
    //oss的objectKey
    public String objectKey;
}
