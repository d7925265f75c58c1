/*
 * Body of the MTOP fetch response, with a success flag, message code and text, and the config
 * payload; getData always returns null.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 拉去配置mtop返回data数据类
 */
public class TMFetchConfigResponseResult extends BaseOutDo implements Serializable{
	public static final long serialVersionUID = -1957052159L;
	//mtop返回是否成功
	public boolean success = true;
	//mtop返回代码
	public String msgCode = null;
	//mtop返回异常信息
	public String msgInfo = null;
	//拉取配置具体信息
	public TMFetchConfigResponseData data;
	@Override
	public Object getData() {
		return null;
	}
}
