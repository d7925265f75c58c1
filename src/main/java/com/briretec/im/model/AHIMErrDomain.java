/*
 * Says whether an error arose on the client (0) or the server (1), with a lookup from the numeric
 * value.
 */
package com.briretec.im.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AHIMErrDomain {
	AIM_ERR_DOMAIN_CLIENT(0),		// 错误发生在客户端
	AIM_ERR_DOMAIN_SERVER(1);		// 错误发生在服务端

	private final int value;

	AHIMErrDomain(int value){
		this.value = value;
	}
	public int getValue() { return value; }

    static private final Map<Integer, AHIMErrDomain> sValueToEnumMap = new HashMap<Integer, AHIMErrDomain>();

    static{
        for(AHIMErrDomain type : EnumSet.allOf(AHIMErrDomain.class)){
            sValueToEnumMap.put(type.getValue(),type);
        }
    }

    /**
     * Returns null for any value other than 0 or 1.
     */
    public static AHIMErrDomain	forValue(int value){return sValueToEnumMap.get(value); }
}
