/*
 * Lists client-side error codes as enum constants, each holding its numeric code, and looks
 * constants up by code. Codes are grouped in ranges that follow the name prefixes: 0 to 3 general,
 * 1000s ARK, 2000s AUTH, 3000s IM, 4000s DB, 5000s SEARCH, 6001 audit, 7000s reset user data, and
 * 100001 upward network.
 */
package com.briretec.im.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AHIMErrClientCode {
	/**
	 * Zero means success; the next three codes are written in hexadecimal but equal 1, 2 and 3.
	 */
	AHIM_ERR_SUCCESS(0),
	AHIM_ERR_NOTENABLED(0x01),
	AHIM_ERR_NOTSUPPORT(0x02),
	AHIM_ERR_INVALIDARG(0x03),

	/**
	 * Within each range, codes are numbered consecutively from 1, for example 1001 through 1015
	 * here.
	 */
	ARK_ENGINE_IS_NULL(1001),
	ARK_ENGINE_ALREADY_EXIST(1002),
	ARK_ENGINE_NOT_START(1003),
	ARK_SETTING_NOT_READY(1004),
	ARK_CREATE_MANAGER_FAILED(1005),
	ARK_MANAGER_INIT_FAILED(1006),
	ARK_MANAGER_NOT_EXIST(1007),
	ARK_AUTH_IS_NULL(1008),
	ARK_CONV_IS_NULL(1009),
	ARK_SEARCH_IS_NULL(1010),
	ARK_SYNC_IS_NULL(1011),
	ARK_MSG_IS_NULL(1012),
	ARK_UT_IS_NULL(1013),
	ARK_TRACE_IS_NULL(1014),
	ARK_RPC_IS_NULL(1015),

	AUTH_AUTH_IS_NULL(2001),
	AUTH_UA_IS_NULL(2002),
	AUTH_DB_IS_NULL(2003),
	AUTH_DB_ERROR(2004),
	AUTH_GET_TOKEN_CB_IS_NULL(2005),
	AUTH_GET_TOKEN_FAILED(2006),
	AUTH_GET_TOKEN_TOO_FREQUENTLY(2007),
	AUTH_TOKEN_EMPTY(2008),
	AUTH_TOKEN_EXPIRED(2009),
	AUTH_NOT_INIT(2010),
	AUTH_NOT_AUTH_YET(2011),
	
	IM_MSG_IS_NULL(3001),
	IM_LIST_MSG_FAILED(3002),
	IM_SYNC_READ_FAILED(3003),
	IM_SYNC_EXT_FAILED(3004),
	IM_MSG_MERGE_FAILED(3005),
	IM_MSG_TEXT_EMPTY(3006),
	IM_CONV_IS_NULL(3007),
	IM_GET_CONV_FAILED(3008),
	IM_RECALL_MSG_FAILED(3009),

	DB_MANAGER_NOT_EXIST(4001),
	DB_GET_VERSION_FAILED(4002),
	DB_ASYNC_EXEC_TIMEOUT(4003),
	DB_SQL_ERROR(4004),
	DB_OPEN_MALFORMED(4005),
	DB_FULL(4006),
	DB_MAILFORMED(4007),
	DB_NO_MEMORY(4008),
	DB_ENCRYPTION_KEY_ERROR(4009),
	
	SEARCH_DB_FAILED(5001),
	SEARCH_FTS_FAILED(5002),
	SEARCH_PARAMS_FAILED(5003),
	SEARCH_FTS_NOT_INITIALIZED(5004),

	AUDIT_INIT_FAILED(6001),
	
	RESET_USER_DATA_INVALID_PARAM(7001),
	RESET_USER_DATA_USER_IS_RUNNING(7002),
	RESET_USER_DATA_FAILED_TO_RESET(7003),

	/*****************************error code for Network Begin*******************************/
	/**
	 * 参数错误
	 */
	NET_ERR_INVALID_PARAM(100001),

	/**
	 * 非法操作
	 */
	NET_ERR_INVALID_OPERATION(100002),

	/**
	 * 请求超时
	 */
	NET_ERR_TIMEOUT(100003),

	/**
	 * 网络错误
	 */
	NET_ERR_NETWORK_EXCEPTION(100004),

	/**
	 * token不存在
	 */
	NET_ERR_NO_AUTHTOKEN(100005),

	/**
	 * 长链接未连接
	 */
	NET_ERR_NOT_CONNECTED(100006),

	/**
	 * 正在认证
	 */
	NET_ERR_IS_AUTHING(100007),

	/**
	 * 已认证
	 */
	NET_ERR_IS_AUTHED(100008),

	/**
	 * token为空
	 */
	NET_ERR_TOKEN_EMPTY(100009),

	/**
	 * 未知错误
	 */
	NET_ERR_UNKNOWN(100010),

	/**
	 * 解包异常
	 */
	NET_ERR_UNPACK_EXCEPTION(100011),

	/**
	 * client未设置错误原因
	 */
	NET_ERR_CODE_REASON_NOT_SET(100012),
    /**
     *  已登出
     */
    NET_ERR_LOGOUT(100013),
    /**
     *  网络不可用
     */
    NET_ERR_NETWORK_UNAVAILABLE(100014),


    /**
     * 发送错误
     */
    NET_ERR_SEND_ERROR(100015);

	/*****************************error code for Network End*******************************/

	private final int value;

	AHIMErrClientCode(int value){
		this.value = value;
	}
	/**
	 * Returns the raw code, the inverse of forValue for every declared constant.
	 */
	public int getValue() { return value; }

    /**
     * Built once from every constant in declaration order; if two constants ever shared a code,
     * the later one would replace the earlier one in this map.
     */
    static private final Map<Integer, AHIMErrClientCode> sValueToEnumMap = new HashMap<Integer, AHIMErrClientCode>();

    static{
        for(AHIMErrClientCode type : EnumSet.allOf(AHIMErrClientCode.class)){
            sValueToEnumMap.put(type.getValue(),type);
        }
    }

    /**
     * Returns null for a code with no constant, unlike AHIMConvStatus.forValue, which falls back;
     * forValue(2009) gives AUTH_TOKEN_EXPIRED, and forValue(9999) gives null.
     */
    public static AHIMErrClientCode	forValue(int value){return sValueToEnumMap.get(value); }
}
