/*
 * A single config item inside a module: its content string and the id used to track incremental
 * updates.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 拉取配置mtop具体信息返回类中具体的每个配置项
 */
public class TMFetchConfigResponseDataModuleCatalog implements Serializable, IMTOPDataObject{
	static final long serialVersionUID = -1594272481L;
	//配置组信息
	public String content = null;
	//配置增量更新的id
	public long id = 0;

}
