/*
 * MTOP response wrapper whose payload sits in the public data field; getData always returns null.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 拉去配置mtop返回类
 */
public class TMFetchConfigResponse extends BaseOutDo {
	//拉取配置mtop返回数据
	public TMFetchConfigResponseResult data;
	@Override
	public Object getData() {
		return null;
	}
}
