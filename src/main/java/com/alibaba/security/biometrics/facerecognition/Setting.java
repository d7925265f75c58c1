package com.alibaba.security.biometrics.facerecognition;

/**
 * SDK 版本信息
 */
public class Setting {

    /**Describe version*/
	public static final String VERSION = "1.1.1.8 20190428";
}
