/*
 * Reaction types for a config module, each paired with a lowercase string value.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

/**
 * 配置组切换的反应类型
 */
public enum TMModuleReaction {
	ADD("add"),
	REPLACE("replace"),
	DELETE("delete"),
	NONE("none");
	private String value;
	
	TMModuleReaction(String name) {
		this.value = name;
	}
	
	public String getValue() {
		return value;
	}
	
	/**
	 * Matches case-insensitively, so "Replace" gives REPLACE, while null or an unknown string such
	 * as "update" falls back to NONE.
	 */
	public static TMModuleReaction getByValue(String value) {
		if(null != value) {
			for(TMModuleReaction module : values()) {
				if(value.equalsIgnoreCase(module.value))
					return module;
			}
		}
		return NONE;	
	}

}
